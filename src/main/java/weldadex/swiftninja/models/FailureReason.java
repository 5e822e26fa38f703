/*
 * Holds one failure reason as a plain bean with no logic. Two ids sit side by side:
 * failureReasonId is a nullable Long, while id is a primitive long that stays 0 until set. parent
 * and order are nullable as well, and reschedulable is an int rather than a boolean.
 */
package weldadex.swiftninja.models;

public class FailureReason {

    private Long failureReasonId;
    private long id;
    private Long parent;
    private String type;
    private String mode;
    private String description;
    private int reschedulable;
    private Integer order;

    public FailureReason() {
    }

    /**
     * Sets only failureReasonId; id and reschedulable start at 0, and the other object fields
     * start at null.
     */
    public FailureReason(Long failureReasonId) {
        this.failureReasonId = failureReasonId;
    }

    /**
     * Fills every field; the parameters follow the field order.
     */
    public FailureReason(Long failureReasonId, long id, Long parent, String type, String mode, String description, int reschedulable, Integer order) {
        this.failureReasonId = failureReasonId;
        this.id = id;
        this.parent = parent;
        this.type = type;
        this.mode = mode;
        this.description = description;
        this.reschedulable = reschedulable;
        this.order = order;
    }

    public Long getFailureReasonId() {
        return failureReasonId;
    }

    public void setFailureReasonId(Long failureReasonId) {
        this.failureReasonId = failureReasonId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getParent() {
        return parent;
    }

    public void setParent(Long parent) {
        this.parent = parent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getReschedulable() {
        return reschedulable;
    }

    public void setReschedulable(int reschedulable) {
        this.reschedulable = reschedulable;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

}
