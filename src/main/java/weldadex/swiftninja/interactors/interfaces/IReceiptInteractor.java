/*
 * Declares saving a pod and returning a Long, refreshing jobs from a pod, and clearing a job's
 * failure reason. It also covers waypoint and photo lookups by tracking id, and collection and
 * delivery job lists built from a Long-to-Boolean map.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.List;
import java.util.Map;

import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.models.Waypoint;

public interface IReceiptInteractor {
    Long savePod(Pod pod);

    void setFailureReasonToNull(Long jobId);

    void refreshJobs(Pod pod);

    List<Photo> getWaypointPhotos(String trackingId);

    Waypoint getWaypoint(String trackingId);

    List<Job> getCollectionJobs(Map<Long, Boolean> stringBooleanMap);

    List<Job> getDeliveryJobs(Map<Long, Boolean> stringBooleanMap);

}
