/*
 * Covers the presenter that records failure reasons at a distribution point. Parent reasons are
 * listed first, and child reasons are looked up by a long value. A LocationManager is supplied
 * through setLocationManager, next to getMyLocation and isGpsEnabled. Jobs are then updated with
 * reason maps and split into successful and to-fail lists for failJobs.
 */
package weldadex.swiftninja.presenters.interfaces;

import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Waypoint;

public interface IDistributionPointFailureReasonPresenter {
    List<FailureReason> getFailureReasonParents();
    /**
     * Despite the name, this returns a list of FailureReason rather than a boolean.
     */
    List<FailureReason> hasChildFailureReasons(long child);
    void onResume();
    void onPause();
    void onStart();
    void onDestroy();
    LocationLatLng getMyLocation();
    void setLocationManager(LocationManager locationManager);
    boolean isGpsEnabled();
    Waypoint getWaypointById(Integer valueOf);
    /**
     * reasonIds nests maps: each String key points to an inner map from Long to String, and the
     * updated Job list is returned.
     */
    List<Job> updateFailedJobReasons(List<String> jobIds, Map<String, Map<Long, String>> reasonIds);
    /**
     * success must be a concrete ArrayList while toFail is any List, and both reason ids are boxed
     * Integer objects.
     */
    void failJobs(ArrayList<Job> success, List<Job> toFail, Integer failureReasonId, Integer childFailureReasonIdInteger, LocationLatLng lastKnown);
}
