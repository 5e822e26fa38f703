/*
 * Models a job record that is stored through a DAO session, filled from JSON by Gson using the
 * SerializedName keys, and passed between Android components as a Parcelable. Once __setDaoSession
 * attaches a session, getWaypoint, getPod and getReschedule load their targets on first use and
 * cache each one against the foreign key it was loaded for. getOrders queries the orders by jobId
 * once and keeps that list until resetOrders is called. delete, update and refresh forward to the
 * job DAO and need that session first. Parceling copies fields and cached relations but not the
 * session, so a rebuilt Job is detached.
 */
package weldadex.swiftninja.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.greenrobot.dao.DaoException;

import java.util.List;

import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.dao.OrderDao;
import weldadex.swiftninja.dao.PodDao;
import weldadex.swiftninja.dao.RescheduleDao;
import weldadex.swiftninja.dao.WaypointDao;

public class Job implements Parcelable {

    /**
     * Nullable local key; it is the value getOrders passes to the order query, kept apart from the
     * primitive id field.
     */
    private Long jobId;
    private long id;
    private String type;
    private String mode;
    @SerializedName("failure_reason_id")
    private Integer failureReasonId;
    @SerializedName("failure_reason")
    private String failureReason;
    @SerializedName("approx_volume")
    private String approxVolume;
    private String comments;
    @SerializedName("confirmation_code")
    private String confirmationCode;
    private String action;
    private String status;
    @SerializedName("is_hyperlocal_cod_allowed")
    private Boolean isHyperLocalCodAllowed;
    @SerializedName("pickup_count")
    private Integer pickupCount;
    @SerializedName("delivery_count")
    private Integer deliveryCount;
    @SerializedName("orders_to_scan_count")
    private Integer ordersToScanCount;
    /**
     * Primitive foreign keys: waypointId and rescheduleId cannot be null, which matches the null
     * checks in their setters, while podId below is a Long and may be null.
     */
    private long waypointId;
    private long rescheduleId;
    private Long podId;

    /** Used for active entity operations. */
    private transient DaoSession daoSession;
    /**
     * Both session fields are transient, so Gson skips them, and writeToParcel leaves them out as
     * well; myDao is derived from daoSession and is null until a session is attached.
     */
    private transient JobDao myDao;

    private Waypoint waypoint;
    /**
     * Key that the cached waypoint was loaded or set for; null means never resolved, and
     * getWaypoint reloads whenever this differs from waypointId.
     */
    private Long waypoint__resolvedKey;

    private Pod pod;
    private Long pod__resolvedKey;

    private Reschedule reschedule;
    private Long reschedule__resolvedKey;
    /**
     * Null means not yet queried or reset; getOrders fills it once from the order DAO.
     */
    private List<Order> orders;

    public Job() {
    }

    public Job(Long jobId) {
        this.jobId = jobId;
    }

    /**
     * Sets every persisted column in field order but leaves all cached relations and resolved keys
     * unset, so the first getter call loads them.
     */
    public Job(Long jobId, long id, String type, String mode, Integer failureReasonId, String failureReason, String approxVolume, String comments, String confirmationCode, String action, String status, Boolean isHyperLocalCodAllowed, Integer pickupCount, Integer deliveryCount, Integer ordersToScanCount, long waypointId, long rescheduleId, Long podId) {
        this.jobId = jobId;
        this.id = id;
        this.type = type;
        this.mode = mode;
        this.failureReasonId = failureReasonId;
        this.failureReason = failureReason;
        this.approxVolume = approxVolume;
        this.comments = comments;
        this.confirmationCode = confirmationCode;
        this.action = action;
        this.status = status;
        this.isHyperLocalCodAllowed = isHyperLocalCodAllowed;
        this.pickupCount = pickupCount;
        this.deliveryCount = deliveryCount;
        this.ordersToScanCount = ordersToScanCount;
        this.waypointId = waypointId;
        this.rescheduleId = rescheduleId;
        this.podId = podId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, which detaches the entity from delete, update, refresh
        // and any lazy load that is not already cached.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getJobDao() : null;
    }

    public Long getJobId() {
        return jobId;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public Integer getFailureReasonId() {
        return failureReasonId;
    }

    public void setFailureReasonId(Integer failureReasonId) {
        this.failureReasonId = failureReasonId;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    public String getApproxVolume() {
        return approxVolume;
    }

    public void setApproxVolume(String approxVolume) {
        this.approxVolume = approxVolume;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getConfirmationCode() {
        return confirmationCode;
    }

    public void setConfirmationCode(String confirmationCode) {
        this.confirmationCode = confirmationCode;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getIsHyperLocalCodAllowed() {
        return isHyperLocalCodAllowed;
    }

    public void setIsHyperLocalCodAllowed(Boolean isHyperLocalCodAllowed) {
        this.isHyperLocalCodAllowed = isHyperLocalCodAllowed;
    }

    public Integer getPickupCount() {
        return pickupCount;
    }

    public void setPickupCount(Integer pickupCount) {
        this.pickupCount = pickupCount;
    }

    public Integer getDeliveryCount() {
        return deliveryCount;
    }

    public void setDeliveryCount(Integer deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public Integer getOrdersToScanCount() {
        return ordersToScanCount;
    }

    public void setOrdersToScanCount(Integer ordersToScanCount) {
        this.ordersToScanCount = ordersToScanCount;
    }

    public long getWaypointId() {
        return waypointId;
    }

    public void setWaypointId(long waypointId) {
        this.waypointId = waypointId;
    }

    public long getRescheduleId() {
        return rescheduleId;
    }

    public void setRescheduleId(long rescheduleId) {
        this.rescheduleId = rescheduleId;
    }

    public Long getPodId() {
        return podId;
    }

    public void setPodId(Long podId) {
        this.podId = podId;
    }

    /** To-one relationship, resolved on first access. */
    public Waypoint getWaypoint() {
        // Worked case: the waypoint was resolved for key 5, then setWaypointId(7) runs; 5 does not
        // equal 7, so the next call reloads. If the key still matches, the cached object is
        // returned without touching daoSession, even on a detached copy.
        long __key = this.waypointId;
        if (waypoint__resolvedKey == null || !waypoint__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WaypointDao targetDao = daoSession.getWaypointDao();
            // The load runs outside the lock; only the swap of object and key is synchronized, so
            // the two change together.
            Waypoint waypointNew = targetDao.load(__key);
            synchronized (this) {
                waypoint = waypointNew;
                waypoint__resolvedKey = __key;
            }
        }
        return waypoint;
    }

    public void setWaypoint(Waypoint waypoint) {
        if (waypoint == null) {
            throw new DaoException("To-one property 'waypointId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.waypoint = waypoint;
            // Setting the object also overwrites waypointId and marks it resolved, so the next
            // getWaypoint returns this instance without a load.
            waypointId = waypoint.getWaypointId();
            waypoint__resolvedKey = waypointId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Pod getPod() {
        // podId may be null; the resolved key is then stored as null as well, and the check treats
        // null as unresolved, so every call made while podId is null goes to the DAO again.
        Long __key = this.podId;
        if (pod__resolvedKey == null || !pod__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PodDao targetDao = daoSession.getPodDao();
            Pod podNew = targetDao.load(__key);
            synchronized (this) {
                pod = podNew;
                pod__resolvedKey = __key;
            }
        }
        return pod;
    }

    public void setPod(Pod pod) {
        synchronized (this) {
            this.pod = pod;
            // Unlike the other to-one setters, this one accepts null and clears podId together
            // with the cached pod.
            podId = pod == null ? null : pod.getPodId();
            pod__resolvedKey = podId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Reschedule getReschedule() {
        // Same caching rule as getWaypoint, keyed on the primitive rescheduleId.
        long __key = this.rescheduleId;
        if (reschedule__resolvedKey == null || !reschedule__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RescheduleDao targetDao = daoSession.getRescheduleDao();
            Reschedule rescheduleNew = targetDao.load(__key);
            synchronized (this) {
                reschedule = rescheduleNew;
                reschedule__resolvedKey = __key;
            }
        }
        return reschedule;
    }

    public void setReschedule(Reschedule reschedule) {
        if (reschedule == null) {
            throw new DaoException("To-one property 'rescheduleId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.reschedule = reschedule;
            // Overwrites rescheduleId from the given object and marks it resolved, so
            // getReschedule returns this instance until the key changes.
            rescheduleId = reschedule.getRescheduleId();
            reschedule__resolvedKey = rescheduleId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Order> getOrders() {
        // Checked once without the lock and again inside it; if another thread stored a list in
        // between, that list is kept and this query's result is dropped.
        if (orders == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderDao targetDao = daoSession.getOrderDao();
            // The query is keyed by jobId, not by id.
            List<Order> ordersNew = targetDao._queryJob_Orders(jobId);
            synchronized (this) {
                if(orders == null) {
                    orders = ordersNew;
                }
            }
        }
        return orders;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrders() {
        // Only clears the cache; the next getOrders needs an attached session to query again.
        orders = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so a newly built or unparceled Job throws here,
        // and in update and refresh, until it is attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /* Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable boxed number is written as a flag byte, 0 for null or 1 followed by the
        // value, because Parcel has no null form for primitives.
        if (this.jobId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.jobId);
        }
        dest.writeLong(this.id);
        dest.writeString(this.type);
        dest.writeString(this.mode);
        if (this.failureReasonId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.failureReasonId);
        }
        dest.writeString(this.failureReason);
        dest.writeString(this.approxVolume);
        dest.writeString(this.comments);
        dest.writeString(this.confirmationCode);
        dest.writeString(this.action);
        dest.writeString(this.status);
        // Tri-state encoding: 0 means null, 1 means true and 2 means false; the reader maps 0 to
        // null and any other byte except 1 to false.
        dest.writeByte((byte) (isHyperLocalCodAllowed == null ? 0 : isHyperLocalCodAllowed ? 1 : 2));
        if (this.pickupCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.pickupCount);
        }
        if (this.deliveryCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.deliveryCount);
        }
        if (this.ordersToScanCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.ordersToScanCount);
        }
        dest.writeLong(this.waypointId);
        dest.writeLong(this.rescheduleId);
        if (this.podId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.podId);
        }
        // Cached relations and their resolved keys travel with the job, so a restored copy can
        // still return them from the getters without a session as long as the foreign keys match.
        dest.writeParcelable(this.waypoint, flags);
        if (this.waypoint__resolvedKey == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.waypoint__resolvedKey);
        }
        dest.writeParcelable(this.pod, flags);
        if (this.pod__resolvedKey == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.pod__resolvedKey);
        }
        dest.writeParcelable(this.reschedule, flags);
        if (this.reschedule__resolvedKey == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.reschedule__resolvedKey);
        }
        // writeTypedList writes a null list as null and createTypedArrayList reads it back as
        // null, so a list that was never queried stays unqueried after the round trip.
        dest.writeTypedList(this.orders);
    }

    /**
     * Reads must follow the exact order and flag bytes of writeToParcel; adding a field to only
     * one side shifts every later read.
     */
    protected Job(Parcel in) {
        if (in.readByte() == 0) {
            this.jobId = null;
        } else {
            this.jobId = in.readLong();
        }
        this.id = in.readLong();
        this.type = in.readString();
        this.mode = in.readString();
        if (in.readByte() == 0) {
            this.failureReasonId = null;
        } else {
            this.failureReasonId = in.readInt();
        }
        this.failureReason = in.readString();
        this.approxVolume = in.readString();
        this.comments = in.readString();
        this.confirmationCode = in.readString();
        this.action = in.readString();
        this.status = in.readString();
        byte tmpIsHyperLocalCodAllowed = in.readByte();
        isHyperLocalCodAllowed = tmpIsHyperLocalCodAllowed == 0 ? null : tmpIsHyperLocalCodAllowed == 1;
        if (in.readByte() == 0) {
            this.pickupCount = null;
        } else {
            this.pickupCount = in.readInt();
        }
        if (in.readByte() == 0) {
            this.deliveryCount = null;
        } else {
            this.deliveryCount = in.readInt();
        }
        if (in.readByte() == 0) {
            this.ordersToScanCount = null;
        } else {
            this.ordersToScanCount = in.readInt();
        }
        this.waypointId = in.readLong();
        this.rescheduleId = in.readLong();
        if (in.readByte() == 0) {
            this.podId = null;
        } else {
            this.podId = in.readLong();
        }
        // Each relation is read with its own class's loader so that its nested creator can be
        // found.
        this.waypoint = in.readParcelable(Waypoint.class.getClassLoader());
        if (in.readByte() == 0) {
            this.waypoint__resolvedKey = null;
        } else {
            this.waypoint__resolvedKey = in.readLong();
        }
        this.pod = in.readParcelable(Pod.class.getClassLoader());
        if (in.readByte() == 0) {
            this.pod__resolvedKey = null;
        } else {
            this.pod__resolvedKey = in.readLong();
        }
        this.reschedule = in.readParcelable(Reschedule.class.getClassLoader());
        if (in.readByte() == 0) {
            this.reschedule__resolvedKey = null;
        } else {
            this.reschedule__resolvedKey = in.readLong();
        }
        // Rebuilds each element through Order.CREATOR.
        this.orders = in.createTypedArrayList(Order.CREATOR);
    }

    /**
     * Android uses CREATOR to rebuild a Job from a Parcel or to allocate a Job array.
     */
    public static final Parcelable.Creator<Job> CREATOR = new Parcelable.Creator<Job>() {
        @Override
        public Job createFromParcel(Parcel source) {
            return new Job(source);
        }

        @Override
        public Job[] newArray(int size) {
            return new Job[size];
        }
    };

}
