/*
 * Declares the contract for a remove-by-scan screen. It receives orders, checks scanned tracking
 * ids or decoded bitmap scans against them, and tracks removed orders with undo. It also gates
 * scanning with a flag, supplies its fragments, and submits removals for a route.
 */
package weldadex.swiftninja.presenters.interfaces;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import java.util.List;

import weldadex.swiftninja.models.Order;

public interface IScanRemovePresenter {
    void onPause();

    void onResume();
    
    void onDestroy();

    void setOrdersToScan(List<Order> orders, int num);

    List<Order> getToRemoveOrders();

    List<Order> getRemovedOrders();

    void undoRemovedOrder(Order order);

    boolean validateScan(String trackingId);

    void clearAllScannedOrders();

    void setFragments();

    List<Fragment> getFragments();

    boolean getAllowScanning();

    void setAllowScanning(boolean allowScanning);

    String decodeBitmapScan(Bitmap scannedBitmap);

    void submitScanRemoved(int routeID);
}
