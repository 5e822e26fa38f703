/*
 * Declares the route-selection presenter contract: lifecycle callbacks, a lookup of non-CDS
 * routes, and building a payload from a waypoint id, route ids and two positions.
 */
package weldadex.swiftninja.presenters.interfaces;

import java.util.List;

import weldadex.swiftninja.models.Route;

public interface IRouteSelectionPresenter {
    void onPause();

    void onResume();
    
    void onDestroy();

    List<Route> getAllNonCdsRoutes();

    void constructPayload(String fromWaypointId, List<String> rescheduleRouteIds, Integer fromPosition, Integer routePosition);

}
