/*
 * Declares the lookups used to confirm a failure: the waypoint and its photos, and the failure
 * reasons. It also covers jobs refreshed from a given list, jobs selected by a failure-reason map,
 * and jobs grouped under string keys from a Long-to-Boolean map.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.List;
import java.util.Map;

import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Waypoint;

public interface IFailureConfirmationInteractor {

    Waypoint getWaypointById(int waypointId);

    List<Job> refreshJobs(List<Job> jobs);

    List<Job> getFailedJobs(Map<String, String> failureReason);

    Map<String, List<Job>> getJobs(Map<Long, Boolean> stringBooleanMap);

    List<Photo> getWaypointPhotos(long saveWaypointId);

    List<FailureReason> getFailureReasons();
}
