/*
 * Looks up one order by tracking ID and waypoint ID.
 */
package weldadex.swiftninja.base.dao;

import weldadex.swiftninja.models.Order;

public interface IOrderDaoAccess {

    Order getOrder(String trackingId, int waypointId);
}
