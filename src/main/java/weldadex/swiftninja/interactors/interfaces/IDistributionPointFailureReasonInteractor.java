/*
 * Declares the queries behind choosing a failure reason at a distribution point: top-level
 * reasons, whether a reason has children and what they are, the waypoint and its photos, and jobs
 * matched by tracking id.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.List;

import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Waypoint;

public interface IDistributionPointFailureReasonInteractor {
    List<FailureReason> getFailureReasonParents();

    List<Photo> getWaypointPhotos(long waypointId);

    Waypoint getWaypointByWaypointId(Integer waypointId);

    boolean hasChild(long failureReasonId);

    List<FailureReason> getChildrenFailureReasons(long failureReasonId);

    List<Job> getJobsByTrackingId(List<String> trackingIds);
}
