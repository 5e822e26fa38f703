/*
 * Defines the presenter for pickup scanning. It sets up the orders to scan from a pickups code and
 * count, checks each parcel id, restores saved scans and writes an order back to the database.
 */
package weldadex.swiftninja.presenters.interfaces;

import java.util.List;

import weldadex.swiftninja.models.Order;

public interface IPickupScanPresenter {
    void onStart();

    /**
     * Takes two ints, a pickups code and a count, rather than an order list.
     */
    void setOrdersToScan(int pickupsCode, int pickupsCount);
    List<Order> getOrdersToScan();
    List<Order> getScannedOrdersWithOrder();
    List<Order> getScannedOrders();
    /**
     * Returns nothing, so the outcome is read back through getScannedOrders and
     * getScannedOrdersWithOrder.
     */
    void validateScan(String parcelId);
    void restoreSavedScans();
    List<Order> getToScanOrders(Long waypointId);
    void updateOrderInDB(Order order);
}
