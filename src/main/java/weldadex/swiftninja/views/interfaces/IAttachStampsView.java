/*
 * Declares four void callbacks a view supplies: a list refresh, a warning picked by an int id, and
 * the logout dialog and navigation pair.
 */
package weldadex.swiftninja.views.interfaces;

public interface IAttachStampsView {

    void updateList();

    void promptWarningMessage(int id);

    void showLogoutPreventionDialog();

    void navigateToLogout();
}
