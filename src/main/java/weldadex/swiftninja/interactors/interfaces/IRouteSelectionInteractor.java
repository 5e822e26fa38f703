/*
 * Declares inserting a route, listing non-cds routes, and deleting a route together with its data.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.List;

import weldadex.swiftninja.models.Route;

public interface IRouteSelectionInteractor {
    void insertRoute(Route route);

    List<Route> getAllNonCdsRoutes();

    void deleteRouteAndData(Route route);
}
