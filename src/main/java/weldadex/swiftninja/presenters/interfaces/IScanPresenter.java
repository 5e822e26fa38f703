package weldadex.swiftninja.presenters.interfaces;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.views.interfaces.IScanView;

/**
 * Presenter contract for the scan screen. The route password is an Integer in setRoutePassword but
 * a String in the validate methods. The scan type is an Integer in setOrdersToScan but a String in
 * setScanType. Implementations must keep each pair of forms consistent.
 */
public interface IScanPresenter {

    void onPause();

    void onResume();

    void onDestroy();

    /**
     * [Get the Scanned Orders]
     * @return [Scanned Orders]
     */
    List<Order> getScannedOrders();

    List<Order> getScannedOrdersWithOrder();

    /**
     * [Get the size of Orders To Scan]
     * @return [getOrdersToScan]
     */
    int getOrdersTotal();

    /**
     * [Get the Orders To Scan on Route ID & Scan Type]
     * @param routeId
     * [Integer] - [Identifier of the current Route being Scanned]
     * @param scanType
     * [Integer] - [Types of the Scan]
     */
    void setOrdersToScan(Integer routeId, Integer scanType);

    /**
     * [Remove the Scanned Order]
     * @param order
     * [Order] - [Order to be removed]
     */
    void removeOrder(Order order);

    /**
     * [Get the Orders To Scan]
     * @return [getOrdersToScan]
     */
    List<Order> getOrdersToScan();

    /**
     * [Set the Route Password]
     * @param routePassword
     * [Integer] - [Route Password of the Route being Scanned]
     */
    void setRoutePassword(Integer routePassword);

    /**
     * [Validate the Scanned Order]
     * @param trackingId
     * [String] - [Scanned Barcode or Scanned Camera Recognition]
     *
     * @return [Is Scanned Order Tracking Id Validated]
     */
    boolean validateScan(String trackingId);

    /**
     * The incomplete-scan and error-scan checks both take the typed password as a String, together
     * with the tracking id that led to the check.
     */
    boolean validateRoutePasswordIncompleteScan(String routePassword, String trackingId);

    /**
     * The return type is HashMap rather than Map, so callers may rely on the concrete type.
     * Changing it breaks them.
     */
    HashMap<String,String> constructTrackingIdsNamesMap(List<Order> toScanOrdersWithHubs, String compile);

    boolean validateRoutePasswordErrorScan(String routePassword, String trackingId);

    void clearAllScannedOrders();

    /**
     * [Get the To Scan Orders]
     * @return [getToScanOrders]
     */
    List<Order> getToScanOrders();

    /**
     * Set the Scan Type
     * @param scanType
     */
    void setScanType(String scanType);

    /**
     * This getter and setAllowScanning form one flag. The getter should return the last value that
     * was set.
     */
    boolean getAllowScanning();

    void setAllowScanning(boolean allowScanning);

    void loadSavedScans();

    void setFragments();

    List<Fragment> getFragments();

    void setView(IScanView view);

    /**
     * The decoded result comes back as a String, in the same form validateScan takes as a tracking
     * id.
     */
    String decodeBitmapScan(Bitmap scannedBitmap);

    /**
     * [Get all the exception Orders]
     * @param orders
     * [List<Order>]
     * @return
     * [List<Order>]
     */
    List<Order> getExceptionOrders(List<Order> orders);

    /**
     * [submit Scan and Move to the RouteView if step is Completed or ScanFragment if step is not Completed]
     * @param scanType
     * [Integer] [Next Types of the Scan]
     */
    void submitScan(Integer scanType);

    /**
     * [Listens for message received event posted by the otto bus]
     *
     * @param messageReceiveEvent
     * [MessageReceiveEvent] [Message object contained in the message received event]
     */
    @Subscribe
    void messageReceived(MessageReceiveEvent messageReceiveEvent);

    /**
     * [Logout Subscriber of OttoBus]
     *
     * @param logoutEvent contains information related to Logout Success
     */
    void onLogoutSuccess(LogoutEvent logoutEvent);

    /**
     * waypointId is boxed, so a null id can reach the implementation.
     */
    Waypoint getWaypointById(Integer waypointId);

    /**
     * [Check Scan is all Completed]
     *
     * @param scanCount
     * [Int] [Number of Scan Completed]
     * @param ordersCount
     * [Int] [Number of Scan Requires]
     *
     * @return [Is All Orders Scanned]
     */
    boolean isScanCompleted(int scanCount,int ordersCount);
}
