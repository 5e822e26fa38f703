/*
 * Declares waypoint, job and photo lookups for managing a pickup, plus reading and updating a
 * boolean setting for each waypoint.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.List;

import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Waypoint;

public interface IPickupManagementInteractor {
    Waypoint getWaypointById(int waypointId);

    boolean getWaypointSetting(Integer waypointId);

    void updateWaypointSetting(Integer waypointId);

    Job getJobById(Long waypointJobId);

    List<Photo> getWaypointPhotos(long waypointId);
}
