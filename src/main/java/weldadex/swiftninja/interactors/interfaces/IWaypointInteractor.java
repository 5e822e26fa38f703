/*
 * Declares waypoint, route and job-lock lookups; WaypointInteractorImpl returns an empty waypoint
 * list when the route is missing.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.List;

import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Waypoint;

public interface IWaypointInteractor {

    List<Waypoint> getWaypoints(Integer routeId);

    List<Waypoint> getWaypointsByRouteId(int routeId);

    Route getRouteById(int routeId);

    Boolean isJobLocked(long jobId);
}
