package weldadex.swiftninja.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Orders a parcel transfer could not take, grouped by reason. The list is null when the answer has
 * none.
 */
public class FailedTrackingIdBean {

    @SerializedName("failed_orders")
    private List<FailedOrderBean> failedOrders;

    public List<FailedOrderBean> getFailedOrders() {
        return failedOrders;
    }

    public static class FailedOrderBean {

        private String reason;
        @SerializedName("tracking_ids")
        private List<String> trackingIds;

        public String getReason() {
            return reason;
        }

        public List<String> getTrackingIds() {
            return trackingIds;
        }
    }
}
