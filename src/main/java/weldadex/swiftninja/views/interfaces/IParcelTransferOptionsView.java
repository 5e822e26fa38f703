/*
 * View contract with only the logout prevention dialog and logout navigation callbacks.
 */
package weldadex.swiftninja.views.interfaces;

public interface IParcelTransferOptionsView {

    void showLogoutPreventionDialog();

    void navigateToLogout();
}
