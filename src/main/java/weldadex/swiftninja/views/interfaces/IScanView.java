/*
 * Scan view contract that hands out its waypoint id and receives scan outcomes, toasts as text or
 * resource id, sounds for digits or outcomes, error and unknown parcel dialogs, the logout pair
 * and Message confirmation.
 */
package weldadex.swiftninja.views.interfaces;

import weldadex.swiftninja.models.Message;

public interface IScanView {

    /**
     * Returns a boxed Long, so null is a possible result for callers to handle.
     */
    Long getWaypointId();

    void updateView();

    void toastMessage(String message, int lengthLong);

    /**
     * Receives the digit count as an int, separately from the boolean success sound below.
     */
    void playSoundDigits(int digits);

    void playSound(boolean success);

    void showProgress();

    void hideProgress();

    void submitScanSuccess();

    void submitScanFailed();

    void errorScan(String errorMessage);

    /**
     * Unlike toastMessage, this takes a string resource id rather than text.
     */
    void toastDpMessage(int stringId, int lengthLong);

    void showLogoutPreventionDialog();

    void navigateToLogout();

    void showUnknownParcelDialog();

    void showMessageConfirmation(Message message);
}
