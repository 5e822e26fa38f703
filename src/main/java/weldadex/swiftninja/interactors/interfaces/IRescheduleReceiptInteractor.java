/*
 * Declares a waypoint lookup, its photos, and two getJobs overloads: one keyed by a
 * Long-to-Boolean map, one by waypoint id.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.List;
import java.util.Map;

import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Waypoint;

public interface IRescheduleReceiptInteractor {
    Waypoint getWaypointById(int waypointId);

    Map<String, List<Job>> getJobs(Map<Long, Boolean> stringBooleanMap);

    List<Photo> getWaypointPhotos(int waypointId);

    /**
     * A bare null argument matches both getJobs overloads and will not compile without a cast.
     */
    List<Job> getJobs(Integer selectedWaypointId);
}
