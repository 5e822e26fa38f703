/*
 * Defines the presenter that manages a pickup at a waypoint. Scanned orders are sorted into
 * failed, successful, missing, unscanned and normal groups. Extra costs are totalled from these
 * lists. Failed and NinjaBox job updates are sent with the waypoint and the current location,
 * which comes from a supplied LocationManager. Waypoint queries cover reservation state and id,
 * orders to retrieve, stage, stamp or reweigh, delivery jobs, call attempts and whether the driver
 * may continue.
 */
package weldadex.swiftninja.presenters.interfaces;

import android.location.LocationManager;

import java.util.List;

import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Waypoint;

public interface IPickupManagementPresenter {

    Waypoint getWaypointById(int id);

    void onStart();

    /**
     * Takes the failed job count together with the scanned orders and location, so the update can
     * be sent in one call.
     */
    void failedJobsUpdateService(int failedJobCount, Waypoint waypoint, List<Order> scannedOrders, LocationLatLng lastKnown);

    /**
     * Receives both the scanned orders and the full order list, plus the count of orders to
     * collect.
     */
    void ninjaBoxJobsUpdateService(int toCollectOrdersCount, Waypoint waypoint, List<Order> scannedOrders, List<Order> orders, LocationLatLng myLocation);

    LocationLatLng getMyLocation();

    void setLocationManager(LocationManager locationManager);
    
    boolean isGPSenabled();
    
    void onStop();
    List<Order> getFailedOrders(List<Order> scannedOrders);

    List<Order> getSuccessOrders(List<Order> scannedOrders);

    int getProcessedExpectedOrderCount(List<Order> orders);

    boolean isToCollectCashFromShipper(Order order);

    List<Order> removeNormalOrders(List<Order> scannedOrdersWithJobs);

    double toAcknowledgeAdditionalCost(List<Order> scannedOrdersWithJobs);

    /**
     * Takes all successful orders and a second success list, and returns the cost to collect for
     * newly created orders.
     */
    double toCollectNewlyCreatedOrdersCost(List<Order> allSuccess, List<Order> successOrders);

    List<Order> getMissingOrders(Waypoint waypoint, List<Order> scannedOrders);

    /**
     * Compares the expected newly created orders with the scanned orders to return those not yet
     * scanned.
     */
    List<Order> getUnscannedOrders(List<Order> expectedNewlyCreatedOrders, List<Order> scannedOrdersWithJobs);

    boolean isReservationJobPending(Waypoint waypoint);

    /**
     * Returns a boxed Long, so a result of null is possible where a primitive would not allow it.
     */
    Long getReservationJobId(Waypoint waypoint);

    Job getJobFromOrderId(Order order);

    List<Order> getToRetrieveOrders(Waypoint waypoint);

    List<Order> getToDisplayStagingOrders(Waypoint mWaypoint);

    List<Order> getToRetrieveAndStampOrders(Waypoint mWaypoint);

    List<Order> getToReweighOrders(Waypoint mWaypoint);

    /**
     * Pairs with updateWaypointCallAttempt: one reads and the other records a call attempt for the
     * same boxed waypoint id.
     */
    boolean callAttempted(Integer waypointId);

    void updateWaypointCallAttempt(Integer waypointId);

    boolean hasDeliveryJobs(Waypoint waypoint);

    boolean isAllowedToContinue(Waypoint waypoint);

    double toCollectAdditionalCost(List<Order> orders);
}
