/*
 * View contract that toasts by resource id, shows jobs as one String, handles the logout pair and
 * Message confirmation, toggles progress, and enables or disables the SMS resend button from a
 * boolean.
 */
package weldadex.swiftninja.views.interfaces;

import weldadex.swiftninja.models.Message;

public interface IPlacedAtLocationView {

    void toastMessage(int stringResId);

    void updateJobs(String jobs);

    void navigateToLogout();

    void showLogoutPreventionDialog();

    void showMessageConfirmation(Message messages);

    void showProgress();

    void hideProgress();

    void enableResendSmsButton(boolean b);
}
