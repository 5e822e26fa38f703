package weldadex.swiftninja.events;

/**
 * Event for the route synchronization to return a true = success or false = failed response.
 */
public class RouteSyncEvent {

    /**
     * Both flags are independent and null until set. The setter for this one is setIsSyncing.
     */
    Boolean syncing;
    Boolean routeSyncSuccess;

    public Boolean getSyncing() {
        return syncing;
    }

    public void setRouteSyncSuccess(Boolean routeSyncSuccess) {
        this.routeSyncSuccess = routeSyncSuccess;
    }

    public void setIsSyncing(Boolean isSyncing) {
        this.syncing = isSyncing;
    }

    public Boolean getRouteSyncSuccess() {
        return routeSyncSuccess;
    }
}
