/*
 * Defines the presenter for on-demand pickups. It looks up a waypoint by boxed id, has resume and
 * pause hooks, and sums an extra price over a list of orders.
 */
package weldadex.swiftninja.presenters.interfaces;

import java.util.List;

import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Waypoint;

public interface IOnDemandPickUpPresenter {
    Waypoint getWaypointById(Integer id);
    void onResume();
    void onPause();
    double getTotalAdditionalPrice(List<Order> orders);
}
