/*
 * Scan view contract: a refresh, a toast with an int length, sounds, a progress show and hide
 * pair, separate submit success and failure callbacks, and the logout pair.
 */
package weldadex.swiftninja.views.interfaces;

public interface IScanRemoveActivity {

    void updateView();

    void toastMessage(String message, int lengthLong);

    void playSound(boolean success);

    void showProgress();

    void hideProgress();

    void submitScanSuccess();

    void submitScanFailed();

    void showLogoutPreventionDialog();

    void navigateToLogout();
}
