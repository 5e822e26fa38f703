/*
 * Fetches a waypoint by ID, and deletes one with its data.
 */
package weldadex.swiftninja.base.dao;

import weldadex.swiftninja.models.Waypoint;

public interface IWaypointDaoAccess {

    Waypoint getWaypointById(int id);

    void deleteWaypointAndDataById(long id);
}
