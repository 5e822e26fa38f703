/*
 * Holds one record of nullable text, number and coordinate fields that Gson fills from JSON, that
 * greenDAO stores, and that Android passes between components as a Parcelable. The jobs and
 * exception-order lists are fetched lazily from the attached DaoSession by podId and cached until
 * the matching reset method clears them. __setDaoSession must run first: an uncached relation
 * load, or any delete, update or refresh, throws DaoException while the entity is detached. The
 * Parcel constructor and writeToParcel share one byte layout, so both must handle the same fields
 * in the same order. The session is never part of that layout.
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

public class Pod implements Parcelable {

    /**
     * Primary key; both relation queries use this value to select their rows, so changing it does
     * not refresh lists already cached.
     */
    private Long podId;
    /**
     * SerializedName makes Gson read and write this field under the snake_case JSON key;
     * unannotated fields such as name or latitude use their own field names.
     */
    @SerializedName("signature_image")
    private String signatureImage;
    @SerializedName("commit_date")
    private Long commitDate;
    private String name;
    private String contact;
    @SerializedName("ic_number")
    private String icNumber;
    @SerializedName("pickup_quantity")
    private Integer pickupQuantity;
    @SerializedName("delivered_quantity")
    private Integer deliveredQuantity;
    @SerializedName("confirmation_code")
    private String confirmationCode;
    @SerializedName("hidden_location")
    private String hiddenLocation;
    private Double latitude;
    private Double longitude;
    private String relationship;
    /**
     * Null means not loaded yet: no public constructor sets it, getJobs fills it on first call,
     * and resetJobs clears it again.
     */
    private List<Job> jobs;
    /**
     * Same lazy-cache rule as jobs, driven by getExceptionOrders and resetExceptionOrders.
     */
    private List<Order> exceptionOrders;
    @SerializedName("waypoint_id")
    private Long waypointId;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PodDao myDao;

    /**
     * All fields, including the session, start null, so relation access and delete, update or
     * refresh throw until a session is attached.
     */
    public Pod() {
    }

    public Pod(Long podId) {
        this.podId = podId;
    }

    /**
     * Sets only the scalar columns; both relation lists stay null and load on demand once a
     * session is attached.
     */
    public Pod(Long podId, String signatureImage, Long commitDate, String name, String contact,
            String icNumber, Integer pickupQuantity, Integer deliveredQuantity, String confirmationCode,
            String hiddenLocation, Double latitude, Double longitude, String relationship,
            Long waypointId) {
        this.podId = podId;
        this.signatureImage = signatureImage;
        this.commitDate = commitDate;
        this.name = name;
        this.contact = contact;
        this.icNumber = icNumber;
        this.pickupQuantity = pickupQuantity;
        this.deliveredQuantity = deliveredQuantity;
        this.confirmationCode = confirmationCode;
        this.hiddenLocation = hiddenLocation;
        this.latitude = latitude;
        this.longitude = longitude;
        this.relationship = relationship;
        this.waypointId = waypointId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // myDao is derived here so both session fields change together; passing null detaches the
        // entity, after which delete, update and refresh throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPodDao() : null;
    }

    public Long getPodId() {
        return podId;
    }

    public void setPodId(Long podId) {
        this.podId = podId;
    }

    public String getSignatureImage() {
        return signatureImage;
    }

    public void setSignatureImage(String signatureImage) {
        this.signatureImage = signatureImage;
    }

    public Long getCommitDate() {
        return commitDate;
    }

    public void setCommitDate(Long commitDate) {
        this.commitDate = commitDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getIcNumber() {
        return icNumber;
    }

    public void setIcNumber(String icNumber) {
        this.icNumber = icNumber;
    }

    public Integer getPickupQuantity() {
        return pickupQuantity;
    }

    public void setPickupQuantity(Integer pickupQuantity) {
        this.pickupQuantity = pickupQuantity;
    }

    public Integer getDeliveredQuantity() {
        return deliveredQuantity;
    }

    public void setDeliveredQuantity(Integer deliveredQuantity) {
        this.deliveredQuantity = deliveredQuantity;
    }

    public String getConfirmationCode() {
        return confirmationCode;
    }

    public void setConfirmationCode(String confirmationCode) {
        this.confirmationCode = confirmationCode;
    }

    public String getHiddenLocation() {
        return hiddenLocation;
    }

    public void setHiddenLocation(String hiddenLocation) {
        this.hiddenLocation = hiddenLocation;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public Long getWaypointId() {
        return waypointId;
    }

    public void setWaypointId(Long waypointId) {
        this.waypointId = waypointId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Job> getJobs() {
        // A cached list is returned without checking the session, so a detached entity can still
        // return lists it loaded earlier or received from a Parcel.
        if (jobs == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            JobDao targetDao = daoSession.getJobDao();
            // The query runs outside the lock, so two threads can both query on a first call.
            List<Job> jobsNew = targetDao._queryPod_Jobs(podId);
            // Only the first result is stored and every caller then returns that same field.
            // Locking on this also orders the store against the synchronized resetJobs.
            synchronized (this) {
                if(jobs == null) {
                    jobs = jobsNew;
                }
            }
        }
        return jobs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetJobs() {
        // Any list already returned stays as it was; only the next getJobs call runs a fresh
        // query, which needs an attached session.
        jobs = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Order> getExceptionOrders() {
        if (exceptionOrders == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderDao targetDao = daoSession.getOrderDao();
            // Same unlocked query and locked first-store pattern as getJobs, using the order DAO
            // and the exception-order query.
            List<Order> exceptionOrdersNew = targetDao._queryPod_ExceptionOrders(podId);
            synchronized (this) {
                if(exceptionOrders == null) {
                    exceptionOrders = exceptionOrdersNew;
                }
            }
        }
        return exceptionOrders;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetExceptionOrders() {
        exceptionOrders = null;
    }

    /**
    * Convenient call for the DAO's delete.
    * Entity must be attached to an entity context.
    */
    public void delete() {
        // Checks myDao rather than daoSession, because __setDaoSession keeps the two in step.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
    * Convenient call for the DAO's update.
    * Entity must be attached to an entity context.
    */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
    * Convenient call for the DAO's refresh.
    * Entity must be attached to an entity context.
    */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each boxed number is preceded
     * by a presence byte: for example, podId 42 arrives as byte 1 then long 42, while a null podId
     * is a lone byte 0 with no long after it.
     */
    protected Pod(Parcel in) {
        if (in.readByte() == 0) {
            podId = null;
        } else {
            podId = in.readLong();
        }
        signatureImage = in.readString();
        if (in.readByte() == 0) {
            commitDate = null;
        } else {
            commitDate = in.readLong();
        }
        name = in.readString();
        contact = in.readString();
        icNumber = in.readString();
        if (in.readByte() == 0) {
            pickupQuantity = null;
        } else {
            pickupQuantity = in.readInt();
        }
        if (in.readByte() == 0) {
            deliveredQuantity = null;
        } else {
            deliveredQuantity = in.readInt();
        }
        confirmationCode = in.readString();
        hiddenLocation = in.readString();
        if (in.readByte() == 0) {
            latitude = null;
        } else {
            latitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            longitude = null;
        } else {
            longitude = in.readDouble();
        }
        relationship = in.readString();
        // writeTypedList writes a length of -1 for a null list, and createTypedArrayList then
        // gives null, so an unloaded relation stays unloaded. A non-null list is restored as
        // copies built by Job.CREATOR.
        jobs = in.createTypedArrayList(Job.CREATOR);
        exceptionOrders = in.createTypedArrayList(Order.CREATOR);
        // waypointId comes after both lists, matching its position at the end of writeToParcel.
        if (in.readByte() == 0) {
            waypointId = null;
        } else {
            waypointId = in.readLong();
        }
    }

    @Override
    public int describeContents() {
        // Zero reports that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Uses the same presence-byte scheme as the Parcel constructor. The flags argument is
        // ignored, and neither session field is written, so a Pod restored from a Parcel is
        // detached.
        if (podId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(podId);
        }
        parcel.writeString(signatureImage);
        if (commitDate == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(commitDate);
        }
        parcel.writeString(name);
        parcel.writeString(contact);
        parcel.writeString(icNumber);
        if (pickupQuantity == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(pickupQuantity);
        }
        if (deliveredQuantity == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(deliveredQuantity);
        }
        parcel.writeString(confirmationCode);
        parcel.writeString(hiddenLocation);
        if (latitude == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(latitude);
        }
        if (longitude == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(longitude);
        }
        parcel.writeString(relationship);
        parcel.writeTypedList(jobs);
        parcel.writeTypedList(exceptionOrders);
        if (waypointId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(waypointId);
        }
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays of Pod from a Parcel; it delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<Pod> CREATOR = new Creator<Pod>() {
        @Override
        public Pod createFromParcel(Parcel in) {
            return new Pod(in);
        }

        @Override
        public Pod[] newArray(int size) {
            return new Pod[size];
        }
    };
}
