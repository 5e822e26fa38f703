/*
 * Declares job, waypoint and photo lookups for a failed delivery. The second getJobs overload
 * takes a Long-to-Boolean map and returns jobs grouped under string keys.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.List;
import java.util.Map;

import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Waypoint;

public interface IFailedDeliveryInteractor {

    List<Job> getJobs(int waypointId);

    Waypoint getWaypointById(int waypointId);

    List<Photo> getWaypointPhotos(long waypointId);

    Map<String, List<Job>> getJobs(Map<Long, Boolean> stringBooleanMap);

}
