/*
 * Covers the presenter behind a failure confirmation screen. Failure is sent either for a
 * reservation with its Waypoint or for unscanned jobs with a reason id and an earlier
 * Long-to-Boolean job map. Helpers rebuild job lists from status maps or refresh them, and they
 * also supply a waypoint, the failure reasons and the current location through a supplied
 * LocationManager. Lifecycle hooks and three handlers marked with Otto's @Subscribe, for logout,
 * messages and added jobs, complete it.
 */
package weldadex.swiftninja.presenters.interfaces;

import android.location.LocationManager;

import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import weldadex.swiftninja.events.JobAddedEvent;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Waypoint;

public interface IFailureConfirmationPresenter {
    /**
     * failedStatus is an int status code passed with the waypoint, last known location and jobs to
     * fail.
     */
    void failReservation(int failedStatus, Waypoint waypoint, LocationLatLng lastKnown, List<Job> jobsToFail);
    /**
     * deliveryJobsOld carries the earlier Long-to-Boolean job map next to the unscanned jobs being
     * failed.
     */
    void failedJobsUpdateService(int failedStatus, int failureReasonId, List<Job> unscannedJobs, Map<Long, Boolean> deliveryJobsOld, LocationLatLng lastKnown);
    void onStart();
    void onStop();
    void onDestroy();
    /**
     * Builds a Job list from a map of String keys to String statuses.
     */
    List<Job> getFailedJobsThroughMap(Map<String, String > jobStatuses);
    List<Job> refreshJobs(List<Job> jobs);
    Waypoint getWaypointById(int id);
    List<FailureReason> getFailureReasons();
    void setLocationManager(LocationManager locationManager);
    LocationLatLng getMyLocation();
    boolean isGPSenabled();
    @Subscribe
    void onLogoutSuccess(LogoutEvent logoutEvent);

    @Subscribe
    void messageReceived(MessageReceiveEvent messageReceiveEvent);

    @Subscribe
    void onUpdate(JobAddedEvent jobAddedEvent);
}
