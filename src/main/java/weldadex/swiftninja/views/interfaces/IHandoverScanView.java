/*
 * Scan view contract: updateView receives the whole barcode list as strings, and the view can
 * toast, play a success or failure sound, and handle the logout pair.
 */
package weldadex.swiftninja.views.interfaces;

import java.util.List;

public interface IHandoverScanView {

    void updateView(List<String> barcodes);

    void toastMessage(String message, int lengthLong);

    void playSound(boolean success);

    void navigateToLogout();

    void showLogoutPreventionDialog();
}
