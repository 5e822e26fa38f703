/*
 * Has one lookup that returns a Waypoint for a boxed Integer id.
 */
package weldadex.swiftninja.presenters.interfaces;

import weldadex.swiftninja.models.Waypoint;

public interface IHyperlocalPickUpPresenter {
    Waypoint getWaypointById(Integer id);
}
