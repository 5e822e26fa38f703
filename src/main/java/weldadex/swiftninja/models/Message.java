/*
 * Holds one inbox message as a plain bean. Gson fills fromName, sentTime and readTime from the
 * snake_case keys in their @SerializedName tags, and the other fields from their own names.
 * messageId and id are separate fields: messageId is a nullable Long and id a primitive long.
 */
package weldadex.swiftninja.models;

import com.google.gson.annotations.SerializedName;

public class Message {

    private Long messageId;
    private long id;
    private String message;
    @SerializedName("from_name")
    private String fromName;
    /**
     * A byte, so it can only hold values from -128 to 127.
     */
    private byte priority;
    @SerializedName("sent_time")
    private long sentTime;
    @SerializedName("read_time")
    private Long readTime;

    public Message() {
    }

    /**
     * Only messageId is set; id, priority and sentTime are 0, and the text fields are null.
     */
    public Message(Long messageId) {
        this.messageId = messageId;
    }

    public Message(Long messageId, long id, String message, String fromName, byte priority, long sentTime, Long readTime) {
        this.messageId = messageId;
        this.id = id;
        this.message = message;
        this.fromName = fromName;
        this.priority = priority;
        this.sentTime = sentTime;
        this.readTime = readTime;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public byte getPriority() {
        return priority;
    }

    public void setPriority(byte priority) {
        this.priority = priority;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public Long getReadTime() {
        return readTime;
    }

    public void setReadTime(Long readTime) {
        this.readTime = readTime;
    }

}
