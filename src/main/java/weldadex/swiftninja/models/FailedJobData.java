/*
 * An entity for one job's failure data: a status, COD, comments, a reason code and a stamp id. It
 * links to its parent FailedJob through the non-null failedJobId and, optionally, to a
 * FailedJobDataReschedule through failedJobRescheduleJobId. Each to-one object is loaded lazily
 * and cached together with the key it was loaded for. The setters keep the object, the foreign key
 * and that cached key in step. delete, update and refresh pass the entity to FailedJobDataDao once
 * a session is attached.
 */
package weldadex.swiftninja.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.greenrobot.dao.DaoException;

import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.FailedJobDao;
import weldadex.swiftninja.dao.FailedJobDataDao;
import weldadex.swiftninja.dao.FailedJobDataRescheduleDao;

public class FailedJobData implements Parcelable {

    private Long failedJobDataId;
    private long id;
    private String status;
    private String cod;
    private String comments;
    private Integer failureReason;
    /**
     * A primitive foreign key to the parent, so it can never be null; setFailedJob enforces this
     * on the object side.
     */
    private long failedJobId;
    private FailedJob failedJob;
    private String stampId;
    private Long failedJobRescheduleJobId;
    private FailedJobDataReschedule failedJobDataReschedule;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FailedJobDataDao myDao;

    /**
     * These record which foreign key each cached object was loaded for. For example, after loading
     * parent 5, setFailedJobId(7) makes 5 differ from 7, and the next getFailedJob loads key 7.
     */
    private Long failedJob__resolvedKey;
    private Long failedJobDataReschedule__resolvedKey;


    public FailedJobData() {
    }

    public FailedJobData(Long failedJobDataId) {
        this.failedJobDataId = failedJobDataId;
    }

    /**
     * failedJobId comes first here, ahead of the entity's own failedJobDataId.
     */
    public FailedJobData(long failedJobId, Long failedJobDataId, long id, String status, String cod, String comments, Integer failureReason, String stampId, Long failedJobRescheduleJobId) {
        this.failedJobId = failedJobId;
        this.failedJobDataId = failedJobDataId;
        this.id = id;
        this.status = status;
        this.cod = cod;
        this.comments = comments;
        this.failureReason = failureReason;
        this.stampId = stampId;
        this.failedJobRescheduleJobId = failedJobRescheduleJobId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFailedJobDataDao() : null;
    }

    public long getFailedJobId() {
        return failedJobId;
    }

    public void setFailedJobId(long failedJobId) {
        this.failedJobId = failedJobId;
    }

    public Long getFailedJobDataId() {
        return failedJobDataId;
    }

    public void setFailedJobDataId(Long failedJobDataId) {
        this.failedJobDataId = failedJobDataId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCod() {
        return cod;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Integer getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(Integer failureReason) {
        this.failureReason = failureReason;
    }

    public String getStampId() {
        return stampId;
    }

    public void setStampId(String stampId) {
        this.stampId = stampId;
    }

    public Long getFailedJobRescheduleJobId() {
        return failedJobRescheduleJobId;
    }

    public void setFailedJobRescheduleJobId(Long failedJobRescheduleJobId) {
        this.failedJobRescheduleJobId = failedJobRescheduleJobId;
    }

    /** To-one relationship, resolved on first access. */
    public FailedJob getFailedJob() {
        // The primitive key is boxed to a Long for the equals check against the cached key.
        long __key = this.failedJobId;
        if (failedJob__resolvedKey == null || !failedJob__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FailedJobDao targetDao = daoSession.getFailedJobDao();
            // If no row matches, the result is null, and it is cached with its key, so no new
            // query runs until the key changes.
            FailedJob failedJobNew = targetDao.load(__key);
            // The object and its resolved key are stored together under the lock, so other
            // synchronized access never sees one without the other.
            synchronized (this) {
                failedJob = failedJobNew;
            	failedJob__resolvedKey = __key;
            }
        }
        return failedJob;
    }

    public void setFailedJob(FailedJob failedJob) {
        if (failedJob == null) {
            // null is rejected because failedJobId is primitive and has no empty value.
            throw new DaoException("To-one property 'failedJobId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.failedJob = failedJob;
            // Unboxing requires the parent to already have a non-null id, which means it has been
            // inserted.
            failedJobId = failedJob.getFailedJobId();
            failedJob__resolvedKey = failedJobId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public FailedJobDataReschedule getFailedJobDataReschedule() {
        // This key may be null; the resolved key then stays null as well, so every call goes back
        // to the DAO.
        Long __key = this.failedJobRescheduleJobId;
        if (failedJobDataReschedule__resolvedKey == null || !failedJobDataReschedule__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FailedJobDataRescheduleDao targetDao = daoSession.getFailedJobDataRescheduleDao();
            FailedJobDataReschedule failedJobDataRescheduleNew = targetDao.load(__key);
            synchronized (this) {
                failedJobDataReschedule = failedJobDataRescheduleNew;
            	failedJobDataReschedule__resolvedKey = __key;
            }
        }
        return failedJobDataReschedule;
    }

    public void setFailedJobDataReschedule(FailedJobDataReschedule failedJobDataReschedule) {
        synchronized (this) {
            this.failedJobDataReschedule = failedJobDataReschedule;
            // Clearing the relation with null also clears the foreign key and the resolved key.
            failedJobRescheduleJobId = failedJobDataReschedule == null ? null : failedJobDataReschedule.getFailedJobDataRescheduleId();
            failedJobDataReschedule__resolvedKey = failedJobRescheduleJobId;
        }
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
     * Fields are read in the same order writeToParcel writes them. failedJobDataId, failureReason
     * and failedJobRescheduleJobId are not in the parcel. Both resolved keys start null, so the
     * first getter call on either relation consults the DAO and needs a DaoSession.
     */
    protected FailedJobData(Parcel in) {
        failedJobId = in.readLong();
        id = in.readLong();
        status = in.readString();
        cod = in.readString();
        comments = in.readString();
        stampId = in.readString();
        failedJob = in.readParcelable(FailedJob.class.getClassLoader());
        // Uses the reschedule class's loader to rebuild the nested object written by
        // writeParcelable, or gives null if null was written.
        failedJobDataReschedule = in.readParcelable(FailedJobDataReschedule.class.getClassLoader());
    }

    public static final Parcelable.Creator<FailedJobData> CREATOR = new Parcelable.Creator<FailedJobData>() {
        @Override
        public FailedJobData createFromParcel(Parcel in) {
            return new FailedJobData(in);
        }

        @Override
        public FailedJobData[] newArray(int size) {
            return new FailedJobData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(failedJobId);
        dest.writeLong(id);
        dest.writeString(status);
        dest.writeString(cod);
        dest.writeString(comments);
        dest.writeString(stampId);
        // A null object is written as null, and readParcelable reads it back as null.
        // The parent is written as null because it parcels its own jobs, which include this entry.
        // getFailedJob reloads it by failedJobId.
        dest.writeParcelable(null, flags);
        // The reschedule object is written as a nested Parcelable, with its class name first, and
        // is null when the relation is unset.
        dest.writeParcelable(failedJobDataReschedule, flags);
    }
}
