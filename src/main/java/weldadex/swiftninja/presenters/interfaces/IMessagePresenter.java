/*
 * Defines the presenter for a message list. It returns all messages, records a read time for one
 * message and has lifecycle hooks. Two handlers are marked with Otto's @Subscribe, for logout and
 * incoming messages.
 */
package weldadex.swiftninja.presenters.interfaces;

import com.squareup.otto.Subscribe;

import java.util.List;

import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.models.Message;

public interface IMessagePresenter {
    List<Message> getAllMessages();
    void onResume();
    void onPause();
    void onStart();
    void onStop();
    void onDestroy();
    /**
     * Takes the whole Message to record its read time, not just an id.
     */
    void updateReadTime(Message message);

    @Subscribe
    void onLogoutSuccess(LogoutEvent logoutEvent);

    @Subscribe
    void messageReceived(MessageReceiveEvent messageReceiveEvent);
}
