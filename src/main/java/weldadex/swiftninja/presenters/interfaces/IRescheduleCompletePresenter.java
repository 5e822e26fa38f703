/*
 * Defines the presenter for a finished reschedule. It returns a waypoint's address by int id and
 * has lifecycle hooks plus a message handler marked with Otto's @Subscribe.
 */
package weldadex.swiftninja.presenters.interfaces;

import com.squareup.otto.Subscribe;

import weldadex.swiftninja.events.MessageReceiveEvent;

public interface IRescheduleCompletePresenter {
    void onResume();

    void onPause();

    void onDestroy();

    String getWaypointAddress(int wayPointId);

    @Subscribe
    void messageReceived(MessageReceiveEvent messageReceiveEvent);
}
