/*
 * Route storage operations: listing, counting and fetching CDS and non-CDS routes, inserting a
 * route, and deleting a route with its data.
 */
package weldadex.swiftninja.base.dao;

import java.util.List;

import weldadex.swiftninja.models.Route;

public interface IRouteDaoAccess {

    List<Route> getAllDriverRoutesNotCds();

    void insertNewRoute(Route route);

    int getSingleNonCdsRouteId();

    int getNonCdsRoutesCount();

    List<Route> getAllCdsRoutes();

    int getAllCdsJobCount();

    Route getRouteById(int id);

    List<Route> getNonCdsRoutes();

    void deleteRouteAndDataById(long id);
}
