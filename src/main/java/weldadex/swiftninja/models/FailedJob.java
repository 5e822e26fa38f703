/*
 * An entity for a failed job record, holding signature and contact details, quantities, a location
 * and a commit time. Its list of FailedJobData children is loaded lazily through the attached
 * DaoSession. delete, update and refresh pass the entity to FailedJobDao and work only after
 * __setDaoSession has been given a non-null session. As a Parcelable it carries the id, the text
 * fields and the child list, and each child is written through its own writeToParcel.
 */
package weldadex.swiftninja.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.greenrobot.dao.DaoException;

import java.util.List;

import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.FailedJobDao;
import weldadex.swiftninja.dao.FailedJobDataDao;

public class FailedJob implements Parcelable {

    /**
     * The boxed key that getJobs uses to query the child rows; id is a separate primitive value
     * that defaults to 0.
     */
    private Long failedJobId;
    private long id;
    private String signatureImg;
    private String signatureNotes;
    private String name;
    private String contact;
    private String icNumber;
    private Integer pickupQuantity;
    private Integer deliveredQuantity;
    private String confirmationCode;
    private Double lat;
    private Double lng;
    private Long commitDate;
    /**
     * A null value means the children have not been loaded yet, so the next getJobs call queries
     * them.
     */
    private List<FailedJobData> jobs;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FailedJobDao myDao;

    public FailedJob() {
    }

    public FailedJob(Long failedJobId) {
        this.failedJobId = failedJobId;
    }

    /**
     * Parameter order differs from field order: commitDate comes fifth, right after
     * signatureNotes, so callers must match this order rather than the field list.
     */
    public FailedJob(Long failedJobId, long id, String signatureImg, String signatureNotes, Long commitDate, String name, String contact, String icNumber, Integer pickupQuantity, Integer deliveredQuantity, String confirmationCode, Double lat, Double lng) {
        this.failedJobId = failedJobId;
        this.id = id;
        this.signatureImg = signatureImg;
        this.signatureNotes = signatureNotes;
        this.commitDate = commitDate;
        this.name = name;
        this.contact = contact;
        this.icNumber = icNumber;
        this.pickupQuantity = pickupQuantity;
        this.deliveredQuantity = deliveredQuantity;
        this.confirmationCode = confirmationCode;
        this.lat = lat;
        this.lng = lng;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the active-entity methods throw until a session is
        // attached again.
        myDao = daoSession != null ? daoSession.getFailedJobDao() : null;
    }

    public Long getFailedJobId() {
        return failedJobId;
    }

    public void setFailedJobId(Long failedJobId) {
        this.failedJobId = failedJobId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSignatureImg() {
        return signatureImg;
    }

    public void setSignatureImg(String signatureImg) {
        this.signatureImg = signatureImg;
    }

    public String getSignatureNotes() {
        return signatureNotes;
    }

    public void setSignatureNotes(String signatureNotes) {
        this.signatureNotes = signatureNotes;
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

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<FailedJobData> getJobs() {
        // The query runs outside the lock and only the first result stored under the lock is kept;
        // if two threads both see null, both query, but both return the one list stored first.
        if (jobs == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FailedJobDataDao targetDao = daoSession.getFailedJobDataDao();
            List<FailedJobData> jobsNew = targetDao._queryFailedJob_Jobs(failedJobId);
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
        // Synchronized on the same monitor as the store in getJobs, so a reset cannot interleave
        // with it.
        jobs = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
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

    /**
     * Fields are read in exactly the order writeToParcel writes them, so any field added later
     * must go in the same position in both methods. Fields not in the parcel keep their defaults.
     * The copy has no session, so its active-entity methods throw until one is attached.
     */
    protected FailedJob(Parcel in) {
        id = in.readLong();
        signatureImg = in.readString();
        signatureNotes = in.readString();
        name = in.readString();
        contact = in.readString();
        icNumber = in.readString();
        confirmationCode = in.readString();
        // A list written as null comes back null, and getJobs on a copy with no session then
        // throws.
        jobs = in.createTypedArrayList(FailedJobData.CREATOR);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(signatureImg);
        dest.writeString(signatureNotes);
        dest.writeString(name);
        dest.writeString(contact);
        dest.writeString(icNumber);
        dest.writeString(confirmationCode);
        dest.writeTypedList(jobs);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<FailedJob> CREATOR = new Parcelable.Creator<FailedJob>() {
        @Override
        public FailedJob createFromParcel(Parcel in) {
            return new FailedJob(in);
        }

        @Override
        public FailedJob[] newArray(int size) {
            return new FailedJob[size];
        }
    };
}
