/*
 * Covers the presenter for a distribution point's job updates. Waypoint lookup, the user name,
 * verification by waypoint id, location access through a supplied LocationManager, and
 * failure-reason merging onto orders make up the contract.
 */
package weldadex.swiftninja.presenters.interfaces;

import android.location.LocationManager;

import java.util.HashMap;
import java.util.List;

import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Waypoint;

public interface IDistributionPointPresenter {
    Waypoint getWaypointById(int id);

    String getUserName();

    void updateJobs(List<Order> lastScannedOrders, List<Order> lastNotScannedOrders, int oldCount, int newCount, LocationLatLng lastKnown);

    /**
     * Takes an int waypoint id, while the pickup presenter's version takes the Waypoint object.
     */
    boolean validateVerificationCode(String verificationCode, int waypointId);

    LocationLatLng getMyLocation();

    void setLocationManager(LocationManager locationManager);

    boolean isGpsEnabled();

    /**
     * Needs concrete HashMap types for both the outer String map and the inner Long-to-String
     * maps, not just Map.
     */
    List<Order> updateFailedJobReasons(List<Order> orders, HashMap<String, HashMap<Long, String>> failureReasons);
}
