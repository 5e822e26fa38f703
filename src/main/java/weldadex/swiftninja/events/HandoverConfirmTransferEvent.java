package weldadex.swiftninja.events;

/**
 * Posted when every parcel of a transfer was taken, with the id of the route they went to.
 */
public class HandoverConfirmTransferEvent {

    private long routeId;

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }
}
