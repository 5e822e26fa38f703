package weldadex.swiftninja.events;

/**
 * Result of a proof-of-delivery upload for one waypoint of a route.
 */
public class JobUpdateEvent {

    private boolean isSuccess;
    private Integer routeId;
    private Long waypointId;

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public void setWaypointId(Long waypointId) {
        this.waypointId = waypointId;
    }
}
