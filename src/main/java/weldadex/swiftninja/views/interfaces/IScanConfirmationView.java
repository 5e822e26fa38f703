/*
 * View contract with no-argument progress show and hide, separate callbacks for route start
 * success and failure, and the logout pair.
 */
package weldadex.swiftninja.views.interfaces;

public interface IScanConfirmationView {

    void showProgress();

    void hideProgress();

    void handleRouteStarted();

    void handleRouteStartFailed();

    void showLogoutPreventionDialog();

    void navigateToLogout();
}
