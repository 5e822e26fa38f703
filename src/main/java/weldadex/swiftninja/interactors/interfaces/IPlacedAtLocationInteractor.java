/*
 * Declares setter and getter pairs for a placed-at location string and a waypoint id. It also
 * declares a confirmation code, waypoint and photo lookups, and jobs grouped under string keys
 * from a Long-to-Boolean map.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.List;
import java.util.Map;

import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Waypoint;

public interface IPlacedAtLocationInteractor {

    String getConfirmationCode();

    void setPlacedParcelAt(String placedParcelAt);

    String getPlacedParcelAt();

    void setWaypointId(int waypointId);

    int getWaypointId();

    Waypoint getWaypoint(int waypointId);

    List<Photo> getWaypointPhotos(long waypointId);

    Map<String, List<Job>> getJobs(Map<Long, Boolean> stringBooleanMap);
}
