package weldadex.swiftninja.views.interfaces;

/**
 * Used to navigate to the waypoint list
 */
public interface IPickupManagementView {

    /**
     * Takes a primitive long, unlike the boxed ids elsewhere, so a null id cannot reach here.
     */
    void navigateToWaypointList(long lastCollectedWaypointId);
}
