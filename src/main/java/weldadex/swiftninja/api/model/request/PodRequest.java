/*
 * Models the JSON body of a proof-of-delivery upload as a tree of plain objects: a waypoint-level
 * PodRequest holds a list of JobsData, and each job holds a list of OrdersData and at most one
 * RescheduleData. Callers fill the tree only through setters, which store values and return
 * nothing, so there is no chaining and no getter; Gson reads the private fields by reflection.
 * JSON keys come from @SerializedName where present and from the Java field name otherwise. Nearly
 * every field is a boxed type, so an unset value stays null, and Gson's default settings leave
 * null fields out of the output.
 */
package weldadex.swiftninja.api.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the proof-of-delivery upload for one waypoint: the Pod fields, then one JobsData per job
 * with its orders and an optional reschedule.
 */
public class PodRequest {

    /**
     * Key rename example: setSignatureImage("abc") is written as "signature_image":"abc". The
     * string is sent as given, with no encoding done here.
     */
    @SerializedName("signature_image")
    private String signatureImage;
    /**
     * A Long, so it is written as a bare JSON number; its unit is whatever the caller passed.
     */
    @SerializedName("commit_date")
    private Long commitDate;
    private String name;
    private String contact;
    @SerializedName("ic_number")
    private String icNumber;
    /**
     * Integer rather than int, so a count that was never set is left out, while a count set to 0
     * is written as "pickup_quantity":0.
     */
    @SerializedName("pickup_quantity")
    private Integer pickupQuantity;
    @SerializedName("delivered_quantity")
    private Integer deliveredQuantity;
    /**
     * This waypoint-level key is separate from the confirmation_code inside each JobsData; each
     * object serializes its own.
     */
    @SerializedName("confirmation_code")
    private String confirmationCode;
    @SerializedName("hidden_location")
    private String hiddenLocation;
    /**
     * With Gson's default settings a NaN or infinite Double makes serialization throw, so
     * coordinates must be finite or left null.
     */
    private Double latitude;
    private Double longitude;
    private String relationship;
    /**
     * Ties the whole body to one waypoint; the jobs below carry their own ids.
     */
    @SerializedName("waypoint_id")
    private Long waypointId;
    /**
     * Serialized in list order. An empty list is written as [] and a null one is omitted.
     */
    private List<JobsData> jobs;

    public void setSignatureImage(String signatureImage) {
        this.signatureImage = signatureImage;
    }

    public void setCommitDate(Long commitDate) {
        this.commitDate = commitDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setIcNumber(String icNumber) {
        this.icNumber = icNumber;
    }

    public void setPickupQuantity(Integer pickupQuantity) {
        this.pickupQuantity = pickupQuantity;
    }

    public void setDeliveredQuantity(Integer deliveredQuantity) {
        this.deliveredQuantity = deliveredQuantity;
    }

    public void setConfirmationCode(String confirmationCode) {
        this.confirmationCode = confirmationCode;
    }

    public void setHiddenLocation(String hiddenLocation) {
        this.hiddenLocation = hiddenLocation;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setWaypointId(Long waypointId) {
        this.waypointId = waypointId;
    }

    /**
     * Stores the caller's list itself, not a copy, so items added to it before serialization still
     * appear in the JSON.
     */
    public void setJobs(List<JobsData> jobs) {
        this.jobs = jobs;
    }

    /**
     * One entry of the jobs array.
     */
    public static class JobsData {

        /**
         * The only primitive field in the tree, so it is always written, as 0 if setId was never
         * called.
         */
        private long id;
        private String type;
        private String mode;
        /**
         * Both the numeric reason id and its text can be sent; nothing here ties them together or
         * requires either.
         */
        @SerializedName("failure_reason_id")
        private Integer failureReasonId;
        @SerializedName("failure_reason")
        private String failureReason;
        /**
         * Field name and key differ here: setApproximateVolume("2") becomes "approx_volume":"2".
         */
        @SerializedName("approx_volume")
        private String approximateVolume;
        private String comments;
        @SerializedName("confirmation_code")
        private String confirmationCode;
        private String action;
        private String status;
        /**
         * This job's orders; like jobs above, the list is kept by reference and omitted while
         * null.
         */
        private List<OrdersData> orders;
        /**
         * A single object rather than a list, so a job carries at most one reschedule.
         */
        private RescheduleData reschedule;

        public void setId(long id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setFailureReasonId(Integer failureReasonId) {
            this.failureReasonId = failureReasonId;
        }

        public void setFailureReason(String failureReason) {
            this.failureReason = failureReason;
        }

        public void setApproximateVolume(String approximateVolume) {
            this.approximateVolume = approximateVolume;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public void setConfirmationCode(String confirmationCode) {
            this.confirmationCode = confirmationCode;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setOrders(List<OrdersData> orders) {
            this.orders = orders;
        }

        public void setReschedule(RescheduleData reschedule) {
            this.reschedule = reschedule;
        }
    }

    /**
     * One entry of a job's orders array; every field is boxed, so only the values that were set
     * appear.
     */
    public static class OrdersData {

        /**
         * Long here, unlike the primitive id in JobsData, so an order with no id set has no id key
         * at all.
         */
        private Long id;
        @SerializedName("tracking_id")
        private String trackingId;
        @SerializedName("stamp_id")
        private String stampId;
        private String type;
        private String instruction;
        private String status;
        @SerializedName("failure_reason_id")
        private Integer failureReasonId;
        @SerializedName("failure_reason")
        private String failureReason;
        /**
         * Money amounts are Doubles written as JSON numbers: setCod(150.0) gives "cod":150.0, and
         * a whole number keeps its .0.
         */
        private Double cod;
        @SerializedName("cash_pickup")
        private Double cashPickup;
        private String comments;
        @SerializedName("shipper_id")
        private Integer shipperId;
        @SerializedName("van_inbounded")
        private Boolean vanInbounded;
        @SerializedName("parcel_size")
        private String parcelSize;
        @SerializedName("allow_reschedule")
        private Boolean allowReschedule;
        private String source;
        private String action;
        /**
         * Destination fields share the to_ prefix: the coordinates here, then the address parts
         * from to_region to to_address_2 below.
         */
        @SerializedName("to_latitude")
        private Double toLatitude;
        @SerializedName("to_longitude")
        private Double toLongitude;
        @SerializedName("delivery_type")
        private String deliveryType;
        @SerializedName("parcel_weight")
        private Double parcelWeight;
        /**
         * insured_amount, insurance_fee and total are sent separately; nothing here sums them, so
         * total is only what the caller set.
         */
        @SerializedName("insured_amount")
        private Double insuredAmount;
        @SerializedName("insurance_fee")
        private Double insuranceFee;
        private Double total;
        @SerializedName("to_region")
        private String toRegion;
        @SerializedName("to_district")
        private String toDistrict;
        @SerializedName("to_province")
        private String toProvince;
        @SerializedName("to_city")
        private String toCity;
        @SerializedName("to_state")
        private String toState;
        @SerializedName("to_country")
        private String toCountry;
        @SerializedName("to_address_1")
        private String toAddress1;
        @SerializedName("to_address_2")
        private String toAddress2;
        @SerializedName("bypass_status")
        private String bypassStatus;
        /**
         * Min and max are stored independently; nothing here keeps min at or below max.
         */
        @SerializedName("min_subsidized_amount")
        private Double minSubsidizedAmount;
        @SerializedName("max_subsidized_amount")
        private Double maxSubsidizedAmount;
        @SerializedName("charge_to")
        private String chargeTo;
        /**
         * Sender fields mirror the destination ones with a from_ prefix, and add a name and a
         * contact.
         */
        @SerializedName("from_name")
        private String fromName;
        @SerializedName("from_contact")
        private String fromContact;
        @SerializedName("from_latitude")
        private Double fromLatitude;
        @SerializedName("from_longitude")
        private Double fromLongitude;
        @SerializedName("from_address_1")
        private String fromAddress1;
        @SerializedName("from_address_2")
        private String fromAddress2;
        @SerializedName("from_city")
        private String fromCity;
        @SerializedName("from_country")
        private String fromCountry;
        @SerializedName("from_postal_code")
        private String fromPostalCode;

        public void setId(Long id) {
            this.id = id;
        }

        public void setTrackingId(String trackingId) {
            this.trackingId = trackingId;
        }

        public void setStampId(String stampId) {
            this.stampId = stampId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setFailureReasonId(Integer failureReasonId) {
            this.failureReasonId = failureReasonId;
        }

        public void setFailureReason(String failureReason) {
            this.failureReason = failureReason;
        }

        public void setCod(Double cod) {
            this.cod = cod;
        }

        public void setCashPickup(Double cashPickup) {
            this.cashPickup = cashPickup;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public void setShipperId(Integer shipperId) {
            this.shipperId = shipperId;
        }

        public void setVanInbounded(Boolean vanInbounded) {
            this.vanInbounded = vanInbounded;
        }

        public void setParcelSize(String parcelSize) {
            this.parcelSize = parcelSize;
        }

        public void setAllowReschedule(Boolean allowReschedule) {
            this.allowReschedule = allowReschedule;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setToLatitude(Double toLatitude) {
            this.toLatitude = toLatitude;
        }

        public void setToLongitude(Double toLongitude) {
            this.toLongitude = toLongitude;
        }

        public void setDeliveryType(String deliveryType) {
            this.deliveryType = deliveryType;
        }

        public void setParcelWeight(Double parcelWeight) {
            this.parcelWeight = parcelWeight;
        }

        public void setInsuredAmount(Double insuredAmount) {
            this.insuredAmount = insuredAmount;
        }

        public void setInsuranceFee(Double insuranceFee) {
            this.insuranceFee = insuranceFee;
        }

        public void setTotal(Double total) {
            this.total = total;
        }

        public void setToRegion(String toRegion) {
            this.toRegion = toRegion;
        }

        public void setToDistrict(String toDistrict) {
            this.toDistrict = toDistrict;
        }

        public void setToProvince(String toProvince) {
            this.toProvince = toProvince;
        }

        public void setToCity(String toCity) {
            this.toCity = toCity;
        }

        public void setToState(String toState) {
            this.toState = toState;
        }

        public void setToCountry(String toCountry) {
            this.toCountry = toCountry;
        }

        public void setToAddress1(String toAddress1) {
            this.toAddress1 = toAddress1;
        }

        public void setToAddress2(String toAddress2) {
            this.toAddress2 = toAddress2;
        }

        public void setBypassStatus(String bypassStatus) {
            this.bypassStatus = bypassStatus;
        }

        public void setMinSubsidizedAmount(Double minSubsidizedAmount) {
            this.minSubsidizedAmount = minSubsidizedAmount;
        }

        public void setMaxSubsidizedAmount(Double maxSubsidizedAmount) {
            this.maxSubsidizedAmount = maxSubsidizedAmount;
        }

        public void setChargeTo(String chargeTo) {
            this.chargeTo = chargeTo;
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }

        public void setFromContact(String fromContact) {
            this.fromContact = fromContact;
        }

        public void setFromLatitude(Double fromLatitude) {
            this.fromLatitude = fromLatitude;
        }

        public void setFromLongitude(Double fromLongitude) {
            this.fromLongitude = fromLongitude;
        }

        public void setFromAddress1(String fromAddress1) {
            this.fromAddress1 = fromAddress1;
        }

        public void setFromAddress2(String fromAddress2) {
            this.fromAddress2 = fromAddress2;
        }

        public void setFromCity(String fromCity) {
            this.fromCity = fromCity;
        }

        public void setFromCountry(String fromCountry) {
            this.fromCountry = fromCountry;
        }

        public void setFromPostalCode(String fromPostalCode) {
            this.fromPostalCode = fromPostalCode;
        }
    }

    /**
     * Reschedule details for one job: a new date, a time window and an address.
     */
    public static class RescheduleData {

        /**
         * The date goes out as the exact string given; no parsing or formatting happens here.
         */
        private String date;
        /**
         * An Integer, so time_window is left out when unset, where a primitive would send 0.
         */
        @SerializedName("time_window")
        private Integer timeWindow;
        /**
         * These address keys have no to_ or from_ prefix, since this object only describes the new
         * address.
         */
        @SerializedName("address_1")
        private String address1;
        @SerializedName("address_2")
        private String address2;
        private String city;
        private String country;
        @SerializedName("postal_code")
        private String postalCode;

        public void setDate(String date) {
            this.date = date;
        }

        public void setTimeWindow(Integer timeWindow) {
            this.timeWindow = timeWindow;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }
    }
}
