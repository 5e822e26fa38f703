/*
 * Defines the presenter for a messenger screen. It sorts messages, returns an unread count as a
 * String, loads messages, and asks for newer ones after a given message id. It adds lifecycle
 * hooks, an incoming-message handler and a logout handler marked with Otto's @Subscribe.
 */
package weldadex.swiftninja.presenters.interfaces;

import com.squareup.otto.Subscribe;

import java.util.List;

import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.models.Message;

public interface IMessengerPresenter {
    List<Message> sort(List<Message> messages);
    String getUnreadCount(List<Message> messages);
    List<Message> getMessages();
    /**
     * Takes the id of an earlier message, so only later messages need to be fetched.
     */
    void getNewMessages(int previousMessageId);
    void onStart();
    void onStop();
    void onResume();
    void onPause();
    void onDestroy();
    void onReceiveGcm(MessageReceiveEvent event);

    @Subscribe
    void onLogoutSuccess(LogoutEvent logoutEvent);
}
