/*
 * Carries a route handover whose fields Gson maps to snake_case JSON keys through SerializedName;
 * callers fill it with setters and attach a list of orders, each with a tracking id and an inbound
 * type.
 */
package weldadex.swiftninja.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Body of a parcel transfer to a route. Serializable, so screens can pass it in a Bundle; its
 * nested Order is this bean's own, not the stored model.
 */
public class HandoverRouteBean implements Serializable {

    @SerializedName("route_id")
    private Integer routeId;
    /**
     * A primitive, so an unset date stays 0 rather than null, unlike the Integer ids, which can be
     * null.
     */
    @SerializedName("route_date")
    private long routeDate;
    @SerializedName("from_driver_id")
    private Integer fromDriverId;
    private List<Order> orders;

    public Integer getRouteId() {
        return routeId;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public void setRouteDate(long routeDate) {
        this.routeDate = routeDate;
    }

    public void setFromDriverId(Integer fromDriverId) {
        this.fromDriverId = fromDriverId;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    /**
     * Must be Serializable as well, since the enclosing bean holds a List of these and Java
     * serialization writes each element.
     */
    public static class Order implements Serializable {

        @SerializedName("tracking_id")
        private String trackingId;
        @SerializedName("inbound_type")
        private String inboundType;

        public String getTrackingId() {
            return trackingId;
        }

        public void setTrackingId(String trackingId) {
            this.trackingId = trackingId;
        }

        public String getInboundType() {
            return inboundType;
        }

        public void setInboundType(String inboundType) {
            this.inboundType = inboundType;
        }
    }
}
