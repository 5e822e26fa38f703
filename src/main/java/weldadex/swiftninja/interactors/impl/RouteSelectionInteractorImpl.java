/*
 * Handles route-selection requests by passing each one to the inherited route and waypoint
 * data-access helpers: it lists non-CDS routes, inserts a route, and deletes a route together with
 * its waypoints.
 */
package weldadex.swiftninja.interactors.impl;

import java.util.List;

import weldadex.swiftninja.base.dao.BaseDaoAccess;
import weldadex.swiftninja.interactors.interfaces.IRouteSelectionInteractor;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Waypoint;

public class RouteSelectionInteractorImpl extends BaseDaoAccess implements IRouteSelectionInteractor {

    @Override
    public List<Route> getAllNonCdsRoutes() {
        return routeDaoAccess.getNonCdsRoutes();
    }

    @Override
    public void deleteRouteAndData(Route route) {
        routeDaoAccess.deleteRouteAndDataById(route.getId());
        // The route row is deleted by its id first. Then each waypoint is deleted by its own id,
        // and those waypoints are read from the passed Route object, not from a new query.
        for (Waypoint waypoint : route.getWaypoints()) {
            waypointDaoAccess.deleteWaypointAndDataById(waypoint.getId());
        }
    }

    @Override
    public void insertRoute(Route newRoute) {
        routeDaoAccess.insertNewRoute (newRoute);
    }
}
