/*
 * Has a single lookup that returns the orders linked to one integer waypoint id.
 */
package weldadex.swiftninja.presenters.interfaces;

import java.util.List;

import weldadex.swiftninja.models.Order;

public interface ICashToCollectPresenter {
    List<Order> getOrdersByWaypointId(int waypointId);
}
