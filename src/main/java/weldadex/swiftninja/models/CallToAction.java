/*
 * Holds one call to action tied to an order and, through job_id, to a job. Gson maps jobId from
 * the job_id key, and the other fields from their own names. orderId can be set directly or
 * through setOrder, which copies the id from the given order.
 */
package weldadex.swiftninja.models;

import com.google.gson.annotations.SerializedName;

public class CallToAction {

    private Long callToActionId;
    private String name;
    @SerializedName("job_id")
    private Long jobId;
    private Long orderId;
    private Order order;

    public CallToAction() {
    }

    public CallToAction(Long callToActionId) {
        this.callToActionId = callToActionId;
    }

    public CallToAction(Long callToActionId, String name, Long jobId, Long orderId) {
        this.callToActionId = callToActionId;
        this.name = name;
        this.jobId = jobId;
        this.orderId = orderId;
    }

    public Long getCallToActionId() {
        return callToActionId;
    }

    public void setCallToActionId(Long callToActionId) {
        this.callToActionId = callToActionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getJobId() {
        return jobId;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setOrder(Order order) {
        // The lock makes order and orderId change together; a null order clears orderId as well.
        synchronized (this) {
            this.order = order;
            orderId = order == null ? null : order.getOrderId();
        }
    }

}
