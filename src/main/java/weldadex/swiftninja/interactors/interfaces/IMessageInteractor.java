/*
 * Declares listing messages and updating the read time of one message.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.List;

import weldadex.swiftninja.models.Message;

public interface IMessageInteractor {
    List<Message> getMessages();

    void updateReadTime(Message message);
}
