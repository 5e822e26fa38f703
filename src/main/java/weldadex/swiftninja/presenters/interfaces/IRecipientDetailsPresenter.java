/*
 * Defines the presenter for recipient details. It checks whether a waypoint has a return pickup or
 * only pickups, looks up a waypoint by int id, and has lifecycle hooks and two handlers marked
 * with Otto's @Subscribe.
 */
package weldadex.swiftninja.presenters.interfaces;

import com.squareup.otto.Subscribe;

import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.models.Waypoint;

public interface IRecipientDetailsPresenter {

    void onResume();

    void onPause();

    void onDestroy();

    /**
     * Both checks take the Waypoint object and return a boolean answer.
     */
    boolean hasReturnPickup(Waypoint waypoint);

    boolean isOnlyPickups(Waypoint waypoint);

    Waypoint getWaypointById(int id);

    @Subscribe
    void onLogoutSuccess(LogoutEvent logoutEvent);

    @Subscribe
    void messageReceived(MessageReceiveEvent messageReceiveEvent);
}
