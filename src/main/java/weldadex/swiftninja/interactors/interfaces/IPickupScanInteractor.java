/*
 * Declares the state of a pickup scan session: to-scan and scanned order lists, a
 * tracking-id-to-order map, and lookups by tracking or stamp id. It also covers duplicate checks,
 * saving scans and orders, and restoring scans. The route and waypoint ids go in together through
 * setOrdersToScan and come back through getRouteId and getWaypointId.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.HashMap;
import java.util.List;

import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Scan;

public interface IPickupScanInteractor {

    List<Order> getScannedOrders();

    List<Order> getToScanOrders(Long jobId);

    HashMap<String, Order> getTrackingIdOrderMap();

    Order getOrderByTrackingId(String trackingId);

    Order getOrderByStampId(String stampId);

    boolean isDuplicatedScan(Order order);

    boolean isDuplicateTrackingId(String trackingId);

    void addScannedOrderToFront(Order order);

    void removeToScanOrder(Order order);

    void saveScan(Scan scan);

    void updateOrderInDB(Order order);

    int getWaypointId();

    void setOrdersToScan(int getUpdatedRouteId, int waypointId);

    int getRouteId();

    List<Order> getScannedOrdersWithOrder();

    void addScannedOrderWithOrderToFront(Order order);

    void restoreScansFromDB();
}
