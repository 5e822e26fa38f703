/*
 * Declares requesting messages for a uid and listing messages.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.List;

import weldadex.swiftninja.models.Message;

public interface IMessengerInteractor {
    void requestMessages(int uid);

    List<Message> getMessages();
}
