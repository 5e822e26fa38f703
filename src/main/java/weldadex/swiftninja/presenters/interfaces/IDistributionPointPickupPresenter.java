/*
 * Covers the presenter for pickups at a distribution point. It looks up a waypoint, checks a
 * verification code against it, and writes job updates together with location, scanned orders,
 * counts and the ids still to scan. A LocationManager is supplied through setLocationManager for
 * the location methods.
 */
package weldadex.swiftninja.presenters.interfaces;

import android.location.LocationManager;

import java.util.List;

import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Waypoint;

public interface IDistributionPointPickupPresenter {
    Waypoint getWaypointById(int id);

    boolean validateVerificationCode(String verificationCode, Waypoint waypoint);

    /**
     * oldCount and newCount are passed next to the scanned orders and the toScan id strings, so an
     * implementation can compare counts from before and after.
     */
    void updateJobs(Waypoint waypoint, LocationLatLng lastKnown, List<Order> lastScanned, int oldCount, int newCount, List<String> toScan);

    LocationLatLng getMyLocation();

    void setLocationManager(LocationManager locationManager);

    boolean isGpsEnabled();
}
