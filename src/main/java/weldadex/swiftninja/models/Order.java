/*
 * Holds one order as Gson reads it from JSON, as greenDAO stores it, and as it is passed between
 * Android components as a Parcelable. Three ids link it to other rows: jobId for the Job that
 * getJob loads, podId set through setPod, and orderId, by which getCall_to_actions queries
 * CallToAction rows. Both relation getters need the session given through __setDaoSession and
 * throw DaoException without it. writeToParcel and the Parcel constructor share one field order,
 * so they must change together; the relations and the session are not parcelled.
 */
package weldadex.swiftninja.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.greenrobot.dao.DaoException;

import java.util.List;

import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.CallToActionDao;
import weldadex.swiftninja.dao.JobDao;

/**
 * describeContents, writeToParcel, the Parcel constructor and CREATOR together make up the
 * Parcelable contract, and an order rebuilt through CREATOR carries only the scalar fields.
 */
public class Order implements Parcelable {

    /**
     * The relations use this id: getCall_to_actions queries by it, and CallToAction.setOrder
     * copies it. It is boxed and may be null.
     */
    private Long orderId;
    /**
     * Boxed, so it can be null; writeToParcel then writes only a 0 flag for it.
     */
    private Long id;
    @SerializedName("tracking_id")
    private String trackingId;
    @SerializedName("stamp_id")
    private String stampId;
    /**
     * A String, not an OrderType; the OrderType constants are compared with it ignoring case.
     */
    private String type;
    private String instruction;
    private String status;
    private String action;
    @SerializedName("confirmation_code")
    private String confirmationCode;
    private String comments;
    @SerializedName("failure_reason")
    private String failureReason;
    /**
     * Boxed Integer, parcelled with writeInt after a flag byte.
     */
    @SerializedName("failure_reason_id")
    private Integer failureReasonId;
    @SerializedName("bypass_status")
    private String bypassStatus;
    private String source;
    /**
     * The money fields are boxed Doubles, so a missing value stays null instead of 0.0, both from
     * JSON and through the parcel.
     */
    private Double cod;
    @SerializedName("cash_pickup")
    private Double cashPickup;
    private Double total;
    @SerializedName("parcel_cost")
    private Double parcelCost;
    @SerializedName("additional_price")
    private Double additionalPrice;
    @SerializedName("insured_amount")
    private Double insuredAmount;
    /**
     * Unlike the other amounts, this is a primitive double: a missing JSON value leaves 0.0, and
     * the parcel stores it with no null flag.
     */
    @SerializedName("insurance_fee")
    private double insuranceFee;
    @SerializedName("min_subsidized_amount")
    private Double minSubsidizedAmount;
    @SerializedName("max_subsidized_amount")
    private Double maxSubsidizedAmount;
    @SerializedName("charge_to")
    private String chargeTo;
    @SerializedName("parcel_size")
    private String parcelSize;
    @SerializedName("parcel_weight")
    private Double parcelWeight;
    @SerializedName("delivery_type")
    private String deliveryType;
    @SerializedName("to_name")
    private String toName;
    @SerializedName("to_address")
    private String toAddress;
    @SerializedName("to_address_1")
    private String toAddress1;
    @SerializedName("to_address_2")
    private String toAddress2;
    @SerializedName("to_city")
    private String toCity;
    @SerializedName("to_district")
    private String toDistrict;
    @SerializedName("to_province")
    private String toProvince;
    @SerializedName("to_region")
    private String toRegion;
    @SerializedName("to_state")
    private String toState;
    @SerializedName("to_country")
    private String toCountry;
    /**
     * The destination coordinates are boxed, so a missing location stays null rather than turning
     * into 0,0.
     */
    @SerializedName("to_latitude")
    private Double toLatitude;
    @SerializedName("to_longitude")
    private Double toLongitude;
    @SerializedName("shipper_id")
    private Integer shipperId;
    @SerializedName("allow_reschedule")
    private Boolean allowReschedule;
    /**
     * Primitive boolean: it stays false when the JSON has no value for it, and the parcel stores
     * it as a plain 1 or 0 rather than the three-state byte of the boxed flags.
     */
    @SerializedName("is_van_inbounded")
    private boolean isVanInbounded;
    /**
     * A boxed Boolean with three states (null, true, false); the parcel keeps all three.
     */
    @SerializedName("is_enforce_parcel_pickup_tracking")
    private Boolean isEnforceParcelPickupTracking;
    @SerializedName("unlock_pin_code")
    private String unlockPinCode;
    @SerializedName("scan_required")
    private boolean scanRequired;
    @SerializedName("vault_scan_required")
    private Boolean vaultScanRequired;
    @SerializedName("stamp_required")
    private Boolean stampRequired;
    @SerializedName("reweigh_required")
    private Boolean reweighRequired;
    @SerializedName("display_hyper_local_order_required")
    private Boolean displayHyperLocalOrderRequired;
    private Long waypointId;
    private Long jobId;
    private Long podId;
    /**
     * Its Java name is also its JSON key, so if Gson fills this list, getCall_to_actions returns
     * it as it is and never queries. It is neither a constructor argument nor parcelled.
     */
    private List<CallToAction> call_to_actions;

    /**
     * The cached Job; getJob reloads it whenever jobId differs from job__resolvedKey.
     */
    private Job job;
    /**
     * null means no Job has been resolved yet.
     */
    private Long job__resolvedKey;

    /**
     * Set only through setPod, which also copies the pod's id into podId; it is not parcelled.
     */
    private Pod pod;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * No-argument constructor, which Gson can use to create instances before filling their fields.
     */
    public Order() {
    }

    /**
     * Creates an order with only its key set; every other field keeps its default.
     */
    public Order(Long orderId) {
        this.orderId = orderId;
    }

    /**
     * Takes every stored scalar field, ending with the three link ids. job, pod and
     * call_to_actions start empty and are resolved or set later.
     */
    public Order(Long orderId, Long id, String trackingId, String stampId, String type, String instruction, String status, String action, String confirmationCode, String comments, String failureReason, Integer failureReasonId, String bypassStatus, String source, Double cod, Double cashPickup, Double total, Double parcelCost, Double additionalPrice, Double insuredAmount, double insuranceFee, Double minSubsidizedAmount, Double maxSubsidizedAmount, String chargeTo, String parcelSize, Double parcelWeight, String deliveryType, String toName, String toAddress, String toAddress1, String toAddress2, String toCity, String toDistrict, String toProvince, String toRegion, String toState, String toCountry, Double toLatitude, Double toLongitude, Integer shipperId, Boolean allowReschedule, boolean isVanInbounded, Boolean isEnforceParcelPickupTracking, String unlockPinCode, boolean scanRequired, Boolean vaultScanRequired, Boolean stampRequired, Boolean reweighRequired, Boolean displayHyperLocalOrderRequired, Long waypointId, Long jobId, Long podId) {
        this.orderId = orderId;
        this.id = id;
        this.trackingId = trackingId;
        this.stampId = stampId;
        this.type = type;
        this.instruction = instruction;
        this.status = status;
        this.action = action;
        this.confirmationCode = confirmationCode;
        this.comments = comments;
        this.failureReason = failureReason;
        this.failureReasonId = failureReasonId;
        this.bypassStatus = bypassStatus;
        this.source = source;
        this.cod = cod;
        this.cashPickup = cashPickup;
        this.total = total;
        this.parcelCost = parcelCost;
        this.additionalPrice = additionalPrice;
        this.insuredAmount = insuredAmount;
        this.insuranceFee = insuranceFee;
        this.minSubsidizedAmount = minSubsidizedAmount;
        this.maxSubsidizedAmount = maxSubsidizedAmount;
        this.chargeTo = chargeTo;
        this.parcelSize = parcelSize;
        this.parcelWeight = parcelWeight;
        this.deliveryType = deliveryType;
        this.toName = toName;
        this.toAddress = toAddress;
        this.toAddress1 = toAddress1;
        this.toAddress2 = toAddress2;
        this.toCity = toCity;
        this.toDistrict = toDistrict;
        this.toProvince = toProvince;
        this.toRegion = toRegion;
        this.toState = toState;
        this.toCountry = toCountry;
        this.toLatitude = toLatitude;
        this.toLongitude = toLongitude;
        this.shipperId = shipperId;
        this.allowReschedule = allowReschedule;
        this.isVanInbounded = isVanInbounded;
        this.isEnforceParcelPickupTracking = isEnforceParcelPickupTracking;
        this.unlockPinCode = unlockPinCode;
        this.scanRequired = scanRequired;
        this.vaultScanRequired = vaultScanRequired;
        this.stampRequired = stampRequired;
        this.reweighRequired = reweighRequired;
        this.displayHyperLocalOrderRequired = displayHyperLocalOrderRequired;
        this.waypointId = waypointId;
        this.jobId = jobId;
        this.podId = podId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Must run before getJob, or before getCall_to_actions on an empty list, or they throw
        // DaoException. Orders built by Gson or from a Parcel have no session until this is
        // called.
        this.daoSession = daoSession;
    }

    public Long getOrderId() {
        return orderId;
    }

    /**
     * Changing orderId does not clear a call_to_actions list that is already loaded, so
     * getCall_to_actions keeps returning the rows for the old id.
     */
    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getStampId() {
        return stampId;
    }

    public void setStampId(String stampId) {
        this.stampId = stampId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getConfirmationCode() {
        return confirmationCode;
    }

    public void setConfirmationCode(String confirmationCode) {
        this.confirmationCode = confirmationCode;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    public Integer getFailureReasonId() {
        return failureReasonId;
    }

    public void setFailureReasonId(Integer failureReasonId) {
        this.failureReasonId = failureReasonId;
    }

    public String getBypassStatus() {
        return bypassStatus;
    }

    public void setBypassStatus(String bypassStatus) {
        this.bypassStatus = bypassStatus;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Double getCod() {
        return cod;
    }

    public void setCod(Double cod) {
        this.cod = cod;
    }

    public Double getCashPickup() {
        return cashPickup;
    }

    public void setCashPickup(Double cashPickup) {
        this.cashPickup = cashPickup;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public Double getParcelCost() {
        return parcelCost;
    }

    public void setParcelCost(Double parcelCost) {
        this.parcelCost = parcelCost;
    }

    public Double getAdditionalPrice() {
        return additionalPrice;
    }

    public void setAdditionalPrice(Double additionalPrice) {
        this.additionalPrice = additionalPrice;
    }

    public Double getInsuredAmount() {
        return insuredAmount;
    }

    public void setInsuredAmount(Double insuredAmount) {
        this.insuredAmount = insuredAmount;
    }

    public double getInsuranceFee() {
        return insuranceFee;
    }

    public void setInsuranceFee(double insuranceFee) {
        this.insuranceFee = insuranceFee;
    }

    public Double getMinSubsidizedAmount() {
        return minSubsidizedAmount;
    }

    public void setMinSubsidizedAmount(Double minSubsidizedAmount) {
        this.minSubsidizedAmount = minSubsidizedAmount;
    }

    public Double getMaxSubsidizedAmount() {
        return maxSubsidizedAmount;
    }

    public void setMaxSubsidizedAmount(Double maxSubsidizedAmount) {
        this.maxSubsidizedAmount = maxSubsidizedAmount;
    }

    public String getChargeTo() {
        return chargeTo;
    }

    public void setChargeTo(String chargeTo) {
        this.chargeTo = chargeTo;
    }

    public String getParcelSize() {
        return parcelSize;
    }

    public void setParcelSize(String parcelSize) {
        this.parcelSize = parcelSize;
    }

    public Double getParcelWeight() {
        return parcelWeight;
    }

    public void setParcelWeight(Double parcelWeight) {
        this.parcelWeight = parcelWeight;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getToAddress1() {
        return toAddress1;
    }

    public void setToAddress1(String toAddress1) {
        this.toAddress1 = toAddress1;
    }

    public String getToAddress2() {
        return toAddress2;
    }

    public void setToAddress2(String toAddress2) {
        this.toAddress2 = toAddress2;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getToDistrict() {
        return toDistrict;
    }

    public void setToDistrict(String toDistrict) {
        this.toDistrict = toDistrict;
    }

    public String getToProvince() {
        return toProvince;
    }

    public void setToProvince(String toProvince) {
        this.toProvince = toProvince;
    }

    public String getToRegion() {
        return toRegion;
    }

    public void setToRegion(String toRegion) {
        this.toRegion = toRegion;
    }

    public String getToState() {
        return toState;
    }

    public void setToState(String toState) {
        this.toState = toState;
    }

    public String getToCountry() {
        return toCountry;
    }

    public void setToCountry(String toCountry) {
        this.toCountry = toCountry;
    }

    public Double getToLatitude() {
        return toLatitude;
    }

    public void setToLatitude(Double toLatitude) {
        this.toLatitude = toLatitude;
    }

    public Double getToLongitude() {
        return toLongitude;
    }

    public void setToLongitude(Double toLongitude) {
        this.toLongitude = toLongitude;
    }

    public Integer getShipperId() {
        return shipperId;
    }

    public void setShipperId(Integer shipperId) {
        this.shipperId = shipperId;
    }

    public Boolean getAllowReschedule() {
        return allowReschedule;
    }

    public void setAllowReschedule(Boolean allowReschedule) {
        this.allowReschedule = allowReschedule;
    }

    public boolean getIsVanInbounded() {
        return isVanInbounded;
    }

    public void setIsVanInbounded(boolean isVanInbounded) {
        this.isVanInbounded = isVanInbounded;
    }

    public Boolean getIsEnforceParcelPickupTracking() {
        return isEnforceParcelPickupTracking;
    }

    public void setIsEnforceParcelPickupTracking(Boolean isEnforceParcelPickupTracking) {
        this.isEnforceParcelPickupTracking = isEnforceParcelPickupTracking;
    }

    public String getUnlockPinCode() {
        return unlockPinCode;
    }

    public void setUnlockPinCode(String unlockPinCode) {
        this.unlockPinCode = unlockPinCode;
    }

    public boolean getScanRequired() {
        return scanRequired;
    }

    public void setScanRequired(boolean scanRequired) {
        this.scanRequired = scanRequired;
    }

    public Boolean getVaultScanRequired() {
        return vaultScanRequired;
    }

    public void setVaultScanRequired(Boolean vaultScanRequired) {
        this.vaultScanRequired = vaultScanRequired;
    }

    public Boolean getStampRequired() {
        return stampRequired;
    }

    public void setStampRequired(Boolean stampRequired) {
        this.stampRequired = stampRequired;
    }

    public Boolean getReweighRequired() {
        return reweighRequired;
    }

    public void setReweighRequired(Boolean reweighRequired) {
        this.reweighRequired = reweighRequired;
    }

    public Boolean getDisplayHyperLocalOrderRequired() {
        return displayHyperLocalOrderRequired;
    }

    public void setDisplayHyperLocalOrderRequired(Boolean displayHyperLocalOrderRequired) {
        this.displayHyperLocalOrderRequired = displayHyperLocalOrderRequired;
    }

    public Long getWaypointId() {
        return waypointId;
    }

    public void setWaypointId(Long waypointId) {
        this.waypointId = waypointId;
    }

    public Long getJobId() {
        return jobId;
    }

    /**
     * Only the id changes. The cached job stays until the next getJob sees that jobId no longer
     * equals job__resolvedKey and reloads. Example: a job loaded for 3, then setJobId(7), makes
     * the next getJob load Job 7.
     */
    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public Long getPodId() {
        return podId;
    }

    public void setPodId(Long podId) {
        this.podId = podId;
    }

    /** To-one relationship, resolved on first access. */
    public Job getJob() {
        // One snapshot of jobId serves both as the lookup key and as the new resolved key, so the
        // cache records the id that was actually loaded.
        Long __key = this.jobId;
        // A load runs when nothing is resolved yet or jobId has changed; otherwise the cached job
        // is returned, even a cached null. With a null jobId the check always passes, so every
        // call attempts a load.
        if (job__resolvedKey == null || !job__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loading through the session's JobDao takes the Job from this same session.
            JobDao targetDao = daoSession.getJobDao();
            // The load runs outside the lock; only the two assignments below are synchronized, so
            // they change together.
            Job jobNew = targetDao.load(__key);
            synchronized (this) {
                job = jobNew;
                job__resolvedKey = __key;
            }
        }
        // null when no Job row matched the key.
        return job;
    }

    /**
     * Keeps job, jobId and job__resolvedKey consistent in one locked step, so the next getJob
     * returns this object without a database load; a null job clears all three.
     */
    public void setJob(Job job) {
        synchronized (this) {
            this.job = job;
            jobId = job == null ? null : job.getJobId();
            job__resolvedKey = jobId;
        }
    }

    /**
     * Copies the pod's id into podId, or null for a null pod, under the same lock as the other
     * relation setters.
     */
    public void setPod(Pod pod) {
        synchronized (this) {
            this.pod = pod;
            podId = pod == null ? null : pod.getPodId();
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CallToAction> getCall_to_actions() {
        // Queries only while the list is null; a list set by Gson or loaded by an earlier call is
        // returned as it is.
        if (call_to_actions == null) {
            // Throws before any query when the order was never attached to a session.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CallToActionDao targetDao = daoSession.getCallToActionDao();
            // The query runs outside the lock with the current orderId.
            List<CallToAction> call_to_actionsNew = targetDao._queryOrder_Call_to_actions(orderId);
            synchronized (this) {
                // Checked again inside the lock: when two threads query at once, the list stored
                // first wins and the later result is dropped.
                if(call_to_actions == null) {
                    call_to_actions = call_to_actionsNew;
                }
            }
        }
        return call_to_actions;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boxed number is written as a flag byte followed by its value: 0 alone for null, or
        // 1 and then the value. Example: orderId 42 writes 1 then 42, while a null orderId writes
        // only 0.
        if (this.orderId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Long fields use writeLong, amounts writeDouble and Integers writeInt; the reader
            // must use the matching read call.
            dest.writeLong(this.orderId);
        }
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        // Strings need no flag, because Parcel.writeString accepts null and readString returns it
        // as null.
        dest.writeString(this.trackingId);
        dest.writeString(this.stampId);
        dest.writeString(this.type);
        dest.writeString(this.instruction);
        dest.writeString(this.status);
        dest.writeString(this.action);
        dest.writeString(this.confirmationCode);
        dest.writeString(this.comments);
        dest.writeString(this.failureReason);
        if (this.failureReasonId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.failureReasonId);
        }
        dest.writeString(this.bypassStatus);
        dest.writeString(this.source);
        if (this.cod == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.cod);
        }
        if (this.cashPickup == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.cashPickup);
        }
        if (this.total == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.total);
        }
        if (this.parcelCost == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.parcelCost);
        }
        if (this.additionalPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.additionalPrice);
        }
        if (this.insuredAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.insuredAmount);
        }
        // A primitive, so it is written directly with no flag, and the reader reads it the same
        // way.
        dest.writeDouble(this.insuranceFee);
        if (this.minSubsidizedAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.minSubsidizedAmount);
        }
        if (this.maxSubsidizedAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.maxSubsidizedAmount);
        }
        dest.writeString(this.chargeTo);
        dest.writeString(this.parcelSize);
        if (this.parcelWeight == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.parcelWeight);
        }
        dest.writeString(this.deliveryType);
        dest.writeString(this.toName);
        dest.writeString(this.toAddress);
        dest.writeString(this.toAddress1);
        dest.writeString(this.toAddress2);
        dest.writeString(this.toCity);
        dest.writeString(this.toDistrict);
        dest.writeString(this.toProvince);
        dest.writeString(this.toRegion);
        dest.writeString(this.toState);
        dest.writeString(this.toCountry);
        if (this.toLatitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.toLatitude);
        }
        if (this.toLongitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.toLongitude);
        }
        if (this.shipperId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.shipperId);
        }
        // Each boxed Boolean uses one byte for three states: 0 is null, 1 is true, 2 is false.
        // Example: false writes 2, which the reader turns back into false because it is neither 0
        // nor 1.
        dest.writeByte((byte) (this.allowReschedule == null ? 0 : this.allowReschedule ? 1 : 2));
        // Primitive booleans need only 1 or 0.
        dest.writeByte(this.isVanInbounded ? (byte) 1 : (byte) 0);
        dest.writeByte((byte) (this.isEnforceParcelPickupTracking == null ? 0 : this.isEnforceParcelPickupTracking ? 1 : 2));
        // unlockPinCode sits between the boolean bytes, so its position must stay the same on both
        // sides.
        dest.writeString(this.unlockPinCode);
        dest.writeByte(this.scanRequired ? (byte) 1 : (byte) 0);
        dest.writeByte((byte) (this.vaultScanRequired == null ? 0 : this.vaultScanRequired ? 1 : 2));
        dest.writeByte((byte) (this.stampRequired == null ? 0 : this.stampRequired ? 1 : 2));
        dest.writeByte((byte) (this.reweighRequired == null ? 0 : this.reweighRequired ? 1 : 2));
        dest.writeByte((byte) (this.displayHyperLocalOrderRequired == null ? 0 : this.displayHyperLocalOrderRequired ? 1 : 2));
        // The three link ids close the parcel, each behind its own flag byte.
        if (this.waypointId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.waypointId);
        }
        if (this.jobId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.jobId);
        }
        // The last value written. job, pod, call_to_actions and daoSession are left out, so a
        // rebuilt order has to be attached again before its relations resolve.
        if (this.podId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.podId);
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding, removing or moving a
     * field on one side without the other shifts every later read onto the wrong bytes.
     */
    protected Order(Parcel in) {
        // A 0 flag restores null; any other flag means a long follows.
        if (in.readByte() == 0) {
            this.orderId = null;
        } else {
            this.orderId = in.readLong();
        }
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        // Strings come back as they were written, null included.
        this.trackingId = in.readString();
        this.stampId = in.readString();
        this.type = in.readString();
        this.instruction = in.readString();
        this.status = in.readString();
        this.action = in.readString();
        this.confirmationCode = in.readString();
        this.comments = in.readString();
        this.failureReason = in.readString();
        // failureReasonId was written with writeInt, so it is read with readInt.
        if (in.readByte() == 0) {
            this.failureReasonId = null;
        } else {
            this.failureReasonId = in.readInt();
        }
        this.bypassStatus = in.readString();
        this.source = in.readString();
        if (in.readByte() == 0) {
            this.cod = null;
        } else {
            this.cod = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.cashPickup = null;
        } else {
            this.cashPickup = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.total = null;
        } else {
            this.total = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.parcelCost = null;
        } else {
            this.parcelCost = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.additionalPrice = null;
        } else {
            this.additionalPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.insuredAmount = null;
        } else {
            this.insuredAmount = in.readDouble();
        }
        // Read with no flag byte, matching the direct write of insuranceFee.
        this.insuranceFee = in.readDouble();
        if (in.readByte() == 0) {
            this.minSubsidizedAmount = null;
        } else {
            this.minSubsidizedAmount = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.maxSubsidizedAmount = null;
        } else {
            this.maxSubsidizedAmount = in.readDouble();
        }
        this.chargeTo = in.readString();
        this.parcelSize = in.readString();
        if (in.readByte() == 0) {
            this.parcelWeight = null;
        } else {
            this.parcelWeight = in.readDouble();
        }
        this.deliveryType = in.readString();
        this.toName = in.readString();
        this.toAddress = in.readString();
        this.toAddress1 = in.readString();
        this.toAddress2 = in.readString();
        this.toCity = in.readString();
        this.toDistrict = in.readString();
        this.toProvince = in.readString();
        this.toRegion = in.readString();
        this.toState = in.readString();
        this.toCountry = in.readString();
        if (in.readByte() == 0) {
            this.toLatitude = null;
        } else {
            this.toLatitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.toLongitude = null;
        } else {
            this.toLongitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.shipperId = null;
        } else {
            this.shipperId = in.readInt();
        }
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value gives
        // false.
        byte tmpAllowReschedule = in.readByte();
        this.allowReschedule = tmpAllowReschedule == 0 ? null : tmpAllowReschedule == 1;
        // Any nonzero byte counts as true here.
        this.isVanInbounded = in.readByte() != 0;
        byte tmpIsEnforceParcelPickupTracking = in.readByte();
        this.isEnforceParcelPickupTracking = tmpIsEnforceParcelPickupTracking == 0 ? null : tmpIsEnforceParcelPickupTracking == 1;
        this.unlockPinCode = in.readString();
        // scanRequired, like isVanInbounded, has no null state.
        this.scanRequired = in.readByte() != 0;
        byte tmpVaultScanRequired = in.readByte();
        this.vaultScanRequired = tmpVaultScanRequired == 0 ? null : tmpVaultScanRequired == 1;
        byte tmpStampRequired = in.readByte();
        this.stampRequired = tmpStampRequired == 0 ? null : tmpStampRequired == 1;
        byte tmpReweighRequired = in.readByte();
        this.reweighRequired = tmpReweighRequired == 0 ? null : tmpReweighRequired == 1;
        byte tmpDisplayHyperLocalOrderRequired = in.readByte();
        this.displayHyperLocalOrderRequired = tmpDisplayHyperLocalOrderRequired == 0 ? null : tmpDisplayHyperLocalOrderRequired == 1;
        if (in.readByte() == 0) {
            this.waypointId = null;
        } else {
            this.waypointId = in.readLong();
        }
        if (in.readByte() == 0) {
            this.jobId = null;
        } else {
            this.jobId = in.readLong();
        }
        if (in.readByte() == 0) {
            this.podId = null;
        } else {
            this.podId = in.readLong();
        }
    }

    /**
     * Android uses CREATOR to rebuild orders from a Parcel: createFromParcel hands off to the
     * protected Parcel constructor, and newArray makes a typed array.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            // An array of nulls of the requested size.
            return new Order[size];
        }
    };

}
