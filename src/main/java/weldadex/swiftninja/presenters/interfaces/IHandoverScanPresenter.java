/*
 * Defines the presenter for a handover scan screen. It decodes scans from a Bitmap, supplies
 * scanner tab fragments, keeps a boolean scanning flag and checks a scan code against the list of
 * parcels already scanned.
 */
package weldadex.swiftninja.presenters.interfaces;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import java.util.List;

public interface IHandoverScanPresenter {
    void onResume();
    void onPause();
    void onDestroy();
    String decodeBitmapScan(Bitmap bitmap);
    List<Fragment> getScannerTabs();
    boolean getAllowScanning();
    void setAllowScanning(boolean allowScanning);
    /**
     * Takes the scanned parcel list as an argument, so the check can depend on the codes already
     * accepted.
     */
    boolean validateScan(String scanCode, List<String> scannedParcels);
}
