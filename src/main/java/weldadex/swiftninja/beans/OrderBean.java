/*
 * Jackson-bound data holder for one order as exchanged in JSON. Each field maps to a snake_case
 * key, except orderId, which keeps a camelCase key. On serialization, null fields are omitted and
 * the rest are written in the order listed in @JsonPropertyOrder. Any JSON key without a matching
 * property is collected by the any-setter into additionalProperties and written again by the
 * any-getter, so unknown keys survive a read-then-write round trip. The class has no logic beyond
 * getters and setters.
 */
package weldadex.swiftninja.beans;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NON_NULL drops a property left null from the output instead of writing it as null. Every field
 * is a boxed type or a reference, so any unset value disappears. The order list affects output
 * only, not parsing.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "tracking_id",
        "stamp_id",
        "call_to_actions",
        "orderId",
        "type",
        "instruction",
        "status",
        "failure_reason",
        "failure_reason_id",
        "cod",
        "hub_id",
        "inbound_type",
        "comments",
        "shipper_id",
        "latest_inbound_route_id",
        "parcel_size",
        "allow_reschedule",
        "parcel_weight",
        "to_name",
        "to_address",
        "to_latitude",
        "to_longitude",
        "min_subsidized_amount",
        "max_subsidized_amount",
        "delivery_type"
})
public class OrderBean {
    // Numeric and boolean fields are boxed, so a key missing from the JSON stays null instead of
    // becoming 0 or false, and is then left out on output.
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("tracking_id")
    private String trackingId;
    @JsonProperty("stamp_id")
    private String stampId;
    // Starts as null, not an empty list, so an order without call_to_actions is serialized without
    // that key.
    @JsonProperty("call_to_actions")
    private List<String> callToActions = null;
    // The wire key is literally "orderId", unlike the snake_case keys around it. Changing it would
    // stop it from matching JSON that uses that spelling.
    @JsonProperty("orderId")
    private Integer orderId;
    @JsonProperty("type")
    private String type;
    @JsonProperty("instruction")
    private String instruction;
    @JsonProperty("status")
    private String status;
    @JsonProperty("failure_reason")
    private String failureReason;
    // Typed as Object, so the JSON value keeps whatever shape it arrives in: a number, a string,
    // or a nested object, which Jackson reads as a Map. It is written back the same way.
    @JsonProperty("failure_reason_id")
    private Object failureReasonId;
    // Kept as text, so the amount is held exactly as sent, and any parsing is left to callers.
    @JsonProperty("cod")
    private String cod;
    @JsonProperty("hub_id")
    private Integer hubId;
    @JsonProperty("inbound_type")
    private String inboundType;
    @JsonProperty("comments")
    private String comments;
    @JsonProperty("shipper_id")
    private Integer shipperId;
    @JsonProperty("latest_inbound_route_id")
    private Integer latestInboundRouteId;
    @JsonProperty("parcel_size")
    private String parcelSize;
    @JsonProperty("allow_reschedule")
    private Boolean allowReschedule;
    @JsonProperty("parcel_weight")
    private Double parcelWeight;
    @JsonProperty("to_name")
    private String toName;
    @JsonProperty("to_address")
    private String toAddress;
    // Destination coordinates as Doubles. Either one may be null on its own, so callers must check
    // both before using them as a point.
    @JsonProperty("to_latitude")
    private Double toLatitude;
    @JsonProperty("to_longitude")
    private Double toLongitude;
    @JsonProperty("min_subsidized_amount")
    private Double minSubsidizedAmount;
    @JsonProperty("max_subsidized_amount")
    private Double maxSubsidizedAmount;
    // A field missing from the @JsonPropertyOrder list would still be serialized, but after the
    // listed ones.
    @JsonProperty("delivery_type")
    private String deliveryType;
    // Catch-all for unrecognized keys. @JsonIgnore keeps the map from being written as a property
    // named additionalProperties, because the any-getter flattens its entries into the object
    // instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("tracking_id")
    public String getTrackingId() {
        return trackingId;
    }

    @JsonProperty("tracking_id")
    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    @JsonProperty("stamp_id")
    public String getStampId() {
        return stampId;
    }

    @JsonProperty("stamp_id")
    public void setStampId(String stampId) {
        this.stampId = stampId;
    }

    // Returns the list reference held by the bean, not a copy, so a caller's changes show up in
    // later serialization.
    @JsonProperty("call_to_actions")
    public List<String> getCallToActions() {
        return callToActions;
    }

    @JsonProperty("call_to_actions")
    public void setCallToActions(List<String> callToActions) {
        this.callToActions = callToActions;
    }

    @JsonProperty("orderId")
    public Integer getOrderId() {
        return orderId;
    }

    @JsonProperty("orderId")
    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("instruction")
    public String getInstruction() {
        return instruction;
    }

    @JsonProperty("instruction")
    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("failure_reason")
    public String getFailureReason() {
        return failureReason;
    }

    @JsonProperty("failure_reason")
    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    // Callers get an Object and must check its runtime type before using it.
    @JsonProperty("failure_reason_id")
    public Object getFailureReasonId() {
        return failureReasonId;
    }

    @JsonProperty("failure_reason_id")
    public void setFailureReasonId(Object failureReasonId) {
        this.failureReasonId = failureReasonId;
    }

    @JsonProperty("cod")
    public String getCod() {
        return cod;
    }

    @JsonProperty("cod")
    public void setCod(String cod) {
        this.cod = cod;
    }

    @JsonProperty("hub_id")
    public Integer getHubId() {
        return hubId;
    }

    @JsonProperty("hub_id")
    public void setHubId(Integer hubId) {
        this.hubId = hubId;
    }

    @JsonProperty("inbound_type")
    public String getInboundType() {
        return inboundType;
    }

    @JsonProperty("inbound_type")
    public void setInboundType(String inboundType) {
        this.inboundType = inboundType;
    }

    @JsonProperty("comments")
    public String getComments() {
        return comments;
    }

    @JsonProperty("comments")
    public void setComments(String comments) {
        this.comments = comments;
    }

    @JsonProperty("shipper_id")
    public Integer getShipperId() {
        return shipperId;
    }

    @JsonProperty("shipper_id")
    public void setShipperId(Integer shipperId) {
        this.shipperId = shipperId;
    }

    @JsonProperty("latest_inbound_route_id")
    public Integer getLatestInboundRouteId() {
        return latestInboundRouteId;
    }

    @JsonProperty("latest_inbound_route_id")
    public void setLatestInboundRouteId(Integer latestInboundRouteId) {
        this.latestInboundRouteId = latestInboundRouteId;
    }

    @JsonProperty("parcel_size")
    public String getParcelSize() {
        return parcelSize;
    }

    @JsonProperty("parcel_size")
    public void setParcelSize(String parcelSize) {
        this.parcelSize = parcelSize;
    }

    @JsonProperty("allow_reschedule")
    public Boolean getAllowReschedule() {
        return allowReschedule;
    }

    @JsonProperty("allow_reschedule")
    public void setAllowReschedule(Boolean allowReschedule) {
        this.allowReschedule = allowReschedule;
    }

    @JsonProperty("parcel_weight")
    public Double getParcelWeight() {
        return parcelWeight;
    }

    @JsonProperty("parcel_weight")
    public void setParcelWeight(Double parcelWeight) {
        this.parcelWeight = parcelWeight;
    }

    @JsonProperty("to_name")
    public String getToName() {
        return toName;
    }

    @JsonProperty("to_name")
    public void setToName(String toName) {
        this.toName = toName;
    }

    @JsonProperty("to_address")
    public String getToAddress() {
        return toAddress;
    }

    @JsonProperty("to_address")
    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    @JsonProperty("to_latitude")
    public Double getToLatitude() {
        return toLatitude;
    }

    @JsonProperty("to_latitude")
    public void setToLatitude(Double toLatitude) {
        this.toLatitude = toLatitude;
    }

    @JsonProperty("to_longitude")
    public Double getToLongitude() {
        return toLongitude;
    }

    @JsonProperty("to_longitude")
    public void setToLongitude(Double toLongitude) {
        this.toLongitude = toLongitude;
    }

    @JsonProperty("min_subsidized_amount")
    public Double getMinSubsidizedAmount() {
        return minSubsidizedAmount;
    }

    @JsonProperty("min_subsidized_amount")
    public void setMinSubsidizedAmount(Double minSubsidizedAmount) {
        this.minSubsidizedAmount = minSubsidizedAmount;
    }

    @JsonProperty("max_subsidized_amount")
    public Double getMaxSubsidizedAmount() {
        return maxSubsidizedAmount;
    }

    @JsonProperty("max_subsidized_amount")
    public void setMaxSubsidizedAmount(Double maxSubsidizedAmount) {
        this.maxSubsidizedAmount = maxSubsidizedAmount;
    }

    @JsonProperty("delivery_type")
    public String getDeliveryType() {
        return deliveryType;
    }

    @JsonProperty("delivery_type")
    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    // Returns the live map itself, so callers can add or remove extra keys, and the changes appear
    // when the bean is serialized. Each entry becomes a top-level JSON key alongside the declared
    // ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once per unknown key while parsing, and a repeated name overwrites the
    // earlier value, as HashMap.put does. Keys of declared properties never arrive here, because
    // Jackson routes those to their own setters.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
