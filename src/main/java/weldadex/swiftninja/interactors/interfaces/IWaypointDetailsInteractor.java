/*
 * Declares access for waypoint details: reading a waypoint, and listing, adding and clearing its
 * photos. It also covers reading, setting and updating a boolean setting for each waypoint, and
 * reading a job's LockedJob record.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.List;

import weldadex.swiftninja.models.LockedJob;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Waypoint;

public interface IWaypointDetailsInteractor {

    Waypoint getWaypoint(Integer waypointId);

    void clearPhotosForWaypoint(Integer waypointId);

    List<Photo> getImagesFromWaypoint(Integer waypointId);

    void addPhotosToWaypoint(List<Photo> photos, Integer waypointId);

    boolean getWaypointSetting(Integer waypointId);

    void setWaypointSetting(Integer waypointId);

    LockedJob getJobLock(long jobId);

    void updateWaypointSetting(Integer waypointId);
}
