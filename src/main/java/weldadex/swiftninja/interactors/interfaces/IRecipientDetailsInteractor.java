/*
 * Declares a single lookup of a waypoint by its integer id.
 */
package weldadex.swiftninja.interactors.interfaces;

import weldadex.swiftninja.models.Waypoint;

public interface IRecipientDetailsInteractor {
    Waypoint getWaypointById(int waypointId);
}
