/*
 * Declares a single waypoint lookup by a boxed Integer id.
 */
package weldadex.swiftninja.interactors.interfaces;

import weldadex.swiftninja.models.Waypoint;

public interface IHyperlocalPickUpInteractor {
    Waypoint getWaypoint(Integer waypointId);
}
