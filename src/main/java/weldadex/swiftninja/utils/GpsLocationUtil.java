/*
 * Reads the last known device location and checks whether the current position lies within 200
 * metres of a waypoint.
 */
package weldadex.swiftninja.utils;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import weldadex.swiftninja.models.LocationLatLng;

public class GpsLocationUtil {

    public static Location getGpsLocation(LocationManager locationManager) {
        Criteria criteria = new Criteria();
        // An empty Criteria with enabledOnly false lets any provider be picked, enabled or not,
        // and the last known location can be null.
        String provider = locationManager.getBestProvider(criteria, false);
        return locationManager.getLastKnownLocation(provider);
    }


    public static boolean isLocationValid(double waypointLat, double waypointLng, LocationLatLng currentLatLng) {
        Location waypointLocation = new Location("");
        waypointLocation.setLatitude(waypointLat);
        waypointLocation.setLongitude(waypointLng);

        Location currentLocation = new Location("");
        currentLocation.setLatitude(currentLatLng.getLat());
        currentLocation.setLongitude(currentLatLng.getLng());

        float distanceInMeter = waypointLocation.distanceTo(currentLocation);
        // The bound is inclusive: 200.0 m counts as valid, 200.1 m does not.
        return (distanceInMeter <= 200) ? true : false;
    }

}
