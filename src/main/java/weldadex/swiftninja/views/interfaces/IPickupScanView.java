/*
 * Scan view contract: a refresh, a toast with an int length, a success or failure sound and a
 * boolean progress toggle, with no logout callbacks.
 */
package weldadex.swiftninja.views.interfaces;

public interface IPickupScanView {

    void updateView();

    void toastMessage(String message, int lengthLong);

    void playSound(boolean success);

    void showProgress(boolean show);
}
