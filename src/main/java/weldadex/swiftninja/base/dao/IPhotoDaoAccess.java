/*
 * Fetches the photos stored for a given waypoint.
 */
package weldadex.swiftninja.base.dao;

import java.util.List;

import weldadex.swiftninja.models.Photo;

public interface IPhotoDaoAccess {

    List<Photo> getWaypointPhotos(long waypointId);
}
