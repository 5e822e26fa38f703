package weldadex.swiftninja.events;

import weldadex.swiftninja.models.Message;

/**
 * This class carries a received message together with a success "true"
 * or a failed "false" flag.
 */
public class MessageReceiveEvent {

    /**
     * Boxed and null until set. Unboxing an unset flag throws NullPointerException.
     */
    Boolean isSuccess;
    /**
     * Set independently of the flag, so it may be null.
     */
    Message message;

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
