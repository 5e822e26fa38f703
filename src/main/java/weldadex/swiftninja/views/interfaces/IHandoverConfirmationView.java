/*
 * View contract that gets a validation outcome as a single boolean, plus the logout dialog and
 * navigation callbacks.
 */
package weldadex.swiftninja.views.interfaces;

public interface IHandoverConfirmationView {

    void validated(boolean success);

    void showLogoutPreventionDialog();

    void navigateToLogout();
}
