/*
 * Defines the presenter for rescheduling. It has resume, pause and destroy hooks and one message
 * handler marked with Otto's @Subscribe.
 */
package weldadex.swiftninja.presenters.interfaces;

import com.squareup.otto.Subscribe;

import weldadex.swiftninja.events.MessageReceiveEvent;

public interface IReschedulePresenter {
    void onResume();

    void onPause();

    void onDestroy();

    @Subscribe
    void messageReceived(MessageReceiveEvent messageReceiveEvent);
}
