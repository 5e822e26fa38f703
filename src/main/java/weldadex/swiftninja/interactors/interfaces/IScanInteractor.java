/*
 * Declares a route scan session: the scan type, and order maps both overall and by route. It
 * covers the to-scan, scanned and scanned-with-order lists with add-to-front, remove and clear
 * operations, lookups by tracking or stamp id, duplicate checks, and saving and restoring scans.
 * It also covers starting a route, submitting scanned orders with a status, and route, waypoint
 * and distribution-point lookups.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.HashMap;
import java.util.List;

import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Scan;
import weldadex.swiftninja.models.Waypoint;

public interface IScanInteractor {

    void startRouteApi(Integer routeId);

    String getScanType();

    void setScanType(String scanType);

    HashMap<String, Order> getOrderMap();

    HashMap<String, Order> getOrderMapByRoute(Integer routeId);

    List<Order> getToScanOrders();

    List<Order> getScannedOrders();

    void addScannedOrderToFront(Order order);

    List<Order> getScannedOrdersWithOrder();

    void addScannedOrderWithOrderToFront(Order order);

    void removeToScanOrder(Order order);

    void clearToScanOrders();

    void clearScannedOrders();

    void clearScannedOrdersWithOrder();

    Order getOrderByTrackingId(String trackingId);

    Order getOrderByStampId(String stampId);

    boolean isDuplicatedScan(Order order);

    boolean isDuplicateTrackingId(String scannedId);

    void saveScan(Scan oldScan);

    void removeScannedOrder(Order order);

    void setOrdersToScan(Integer routeId, Integer waypointId);

    Route getRouteById(Integer routeId);

    Integer getDistributionPointId(String name);

    void submitScanData(Integer routeId, List<Order> scannedOrders, String status);

    Waypoint getWaypointById(Integer waypointId);

    void restoreScans();

    /**
     * Returns a primitive long, so an implementation cannot signal a missing waypoint with null.
     */
    long getFirstWaypontId();
}
