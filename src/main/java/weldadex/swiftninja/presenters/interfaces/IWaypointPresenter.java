package weldadex.swiftninja.presenters.interfaces;

import com.squareup.otto.Subscribe;

import java.util.List;

import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Waypoint;

/**
 * Presenter contract for the waypoint list. It has onStart and onStop hooks on top of the pause,
 * resume and destroy hooks.
 */
public interface IWaypointPresenter {
    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onDestroy();

    List<Waypoint> getWaypointsByRouteId(int routeId);

    /**
     * which is a boxed Integer, so null can be passed.
     */
    List<Waypoint> getPriorityWaypoints(List<Waypoint> waypoints, Integer which);
    
    List<Waypoint> sortWaypointsByTimeslot(List<Waypoint> waypoints);

    List<Waypoint> sortWaypointsByDistance(List<Waypoint> waypoints);

    List<Waypoint> sortWaypointsByStatus(List<Waypoint> waypoints, int position);

    Route getRouteById(int routeId);

    /**
     * Returns the amount already formatted as a String, worked out from the filtered and collected
     * lists.
     */
    String getCollectedCodAmount(List<Waypoint> filteredWaypoint,List<Waypoint> collectedWaypoint);

    /**
     * Returns a boxed Boolean. A caller that unboxes it in a condition throws a
     * NullPointerException if null comes back.
     */
    Boolean isJobLocked(long waypointSharedId);

    /**
     * [Listens for message received event posted by the otto bus]
     *
     * @param messageReceiveEvent
     * [MessageReceiveEvent] [Message object contained in the message received event]
     */
    @Subscribe
    void messageReceived(MessageReceiveEvent messageReceiveEvent);

    /**
     * [Logout Subscriber of OttoBus]
     *
     * @param logoutEvent contains information related to Logout Success
     */
    void onLogoutSuccess(LogoutEvent logoutEvent);

}
