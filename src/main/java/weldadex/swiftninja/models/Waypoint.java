/*
 * Holds one stop of a route: address, coordinates, time window, shipper and distribution point
 * details, and sync flags. Gson fills it from snake_case JSON through the @SerializedName names.
 * The DAO layer attaches a DaoSession so that getJobs can load this stop's jobs on first access.
 * As a Parcelable it is passed between Android components by writing and then reading its fields
 * in one fixed order, without the session, route or jobs.
 */
package weldadex.swiftninja.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.greenrobot.dao.DaoException;

import java.util.List;

import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.JobDao;

public class Waypoint implements Parcelable {

    /**
     * waypointId is the key that getJobs matches Job.waypointId against. id is a separate
     * primitive long, and the presenters pass it to the update and photo upload jobs.
     */
    private Long waypointId;
    private long id;
    private String name;
    private String contact;
    @SerializedName("address_1")
    private String address1;
    @SerializedName("address_2")
    private String address2;
    private String city;
    private String country;
    @SerializedName("postal_code")
    private String postalCode;
    /**
     * These are primitives, so an unset coordinate reads as 0.0, never null.
     */
    private double latitude;
    private double longitude;
    @SerializedName("time_window_start")
    private String timeWindowStart;
    @SerializedName("time_window_end")
    private String timeWindowEnd;
    @SerializedName("shipper_id")
    private Integer shipperId;
    @SerializedName("shipper_name")
    private String shipperName;
    @SerializedName("distribution_point_id")
    private Integer distributionPointId;
    @SerializedName("distribution_point_name")
    private String distributionPointName;
    @SerializedName("distribution_point_type")
    private String distributionPointType;
    @SerializedName("distribution_point_collection_mode")
    private String distributionPointCollectionMode;
    /**
     * This is a Boolean rather than a boolean, so it has three states (null, true, false), and
     * writeToParcel keeps all three.
     */
    @SerializedName("has_delivery_and_pickup")
    private Boolean hasDeliveryAndPickup;
    @SerializedName("is_syncing")
    private boolean isSyncing;
    @SerializedName("is_syncing_error")
    private boolean isSyncingError;
    private Long routeId;
    private Route route;
    /**
     * Stays null until getJobs loads it and keeps that list from then on.
     */
    private List<Job> jobs;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Waypoint() {
    }

    public Waypoint(Long waypointId) {
        this.waypointId = waypointId;
    }

    /**
     * Arguments follow field order. The session, route and jobs are left unset, so getJobs still
     * needs __setDaoSession before use.
     */
    public Waypoint(Long waypointId, long id, String name, String contact, String address1, String address2, String city, String country, String postalCode, double latitude, double longitude, String timeWindowStart, String timeWindowEnd, Integer shipperId, String shipperName, Integer distributionPointId, String distributionPointName, String distributionPointType, String distributionPointCollectionMode, Boolean hasDeliveryAndPickup, boolean isSyncing, boolean isSyncingError, Long routeId) {
        this.waypointId = waypointId;
        this.id = id;
        this.name = name;
        this.contact = contact;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.country = country;
        this.postalCode = postalCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timeWindowStart = timeWindowStart;
        this.timeWindowEnd = timeWindowEnd;
        this.shipperId = shipperId;
        this.shipperName = shipperName;
        this.distributionPointId = distributionPointId;
        this.distributionPointName = distributionPointName;
        this.distributionPointType = distributionPointType;
        this.distributionPointCollectionMode = distributionPointCollectionMode;
        this.hasDeliveryAndPickup = hasDeliveryAndPickup;
        this.isSyncing = isSyncing;
        this.isSyncingError = isSyncingError;
        this.routeId = routeId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getWaypointId() {
        return waypointId;
    }

    public void setWaypointId(Long waypointId) {
        this.waypointId = waypointId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getTimeWindowStart() {
        return timeWindowStart;
    }

    public void setTimeWindowStart(String timeWindowStart) {
        this.timeWindowStart = timeWindowStart;
    }

    public String getTimeWindowEnd() {
        return timeWindowEnd;
    }

    public void setTimeWindowEnd(String timeWindowEnd) {
        this.timeWindowEnd = timeWindowEnd;
    }

    public Integer getShipperId() {
        return shipperId;
    }

    public void setShipperId(Integer shipperId) {
        this.shipperId = shipperId;
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public Integer getDistributionPointId() {
        return distributionPointId;
    }

    public void setDistributionPointId(Integer distributionPointId) {
        this.distributionPointId = distributionPointId;
    }

    public String getDistributionPointName() {
        return distributionPointName;
    }

    public void setDistributionPointName(String distributionPointName) {
        this.distributionPointName = distributionPointName;
    }

    public String getDistributionPointType() {
        return distributionPointType;
    }

    public void setDistributionPointType(String distributionPointType) {
        this.distributionPointType = distributionPointType;
    }

    public String getDistributionPointCollectionMode() {
        return distributionPointCollectionMode;
    }

    public void setDistributionPointCollectionMode(String distributionPointCollectionMode) {
        this.distributionPointCollectionMode = distributionPointCollectionMode;
    }

    public Boolean getHasDeliveryAndPickup() {
        return hasDeliveryAndPickup;
    }

    public void setHasDeliveryAndPickup(Boolean hasDeliveryAndPickup) {
        this.hasDeliveryAndPickup = hasDeliveryAndPickup;
    }

    public boolean getIsSyncing() {
        return isSyncing;
    }

    public void setIsSyncing(boolean isSyncing) {
        this.isSyncing = isSyncing;
    }

    public boolean getIsSyncingError() {
        return isSyncingError;
    }

    public void setIsSyncingError(boolean isSyncingError) {
        this.isSyncingError = isSyncingError;
    }

    public Long getRouteId() {
        return routeId;
    }

    public void setRouteId(Long routeId) {
        this.routeId = routeId;
    }

    /**
     * Sets the route and its key together under the instance lock; null clears routeId too.
     * setRouteId alone leaves route untouched.
     */
    public void setRoute(Route route) {
        synchronized (this) {
            this.route = route;
            routeId = route == null ? null : route.getRouteId();
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Job> getJobs() {
        // Once jobs is non-null it is returned as is, so an empty result is cached too. Jobs added
        // later for this waypointId are not seen by this object.
        if (jobs == null) {
            // A waypoint built from JSON, from a constructor or from a Parcel has no session until
            // one is set, so its first getJobs throws DaoException.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            JobDao targetDao = daoSession.getJobDao();
            // The query runs outside the lock, so two threads may both query.
            List<Job> jobsNew = targetDao.queryBuilder().where(JobDao.Properties.WaypointId.eq(waypointId)).list();
            synchronized (this) {
                // Only the first finished result is stored, and every caller then returns that
                // same list.
                if(jobs == null) {
                    jobs = jobsNew;
                }
            }
        }
        return jobs;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeLong takes a primitive, so a nullable Long is written as a marker byte: 0
        // for null, or 1 followed by the value. The reading constructor checks the same marker.
        if (this.waypointId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.waypointId);
        }
        // Strings go in directly because writeString accepts null.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.contact);
        dest.writeString(this.address1);
        dest.writeString(this.address2);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.postalCode);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.timeWindowStart);
        dest.writeString(this.timeWindowEnd);
        if (this.shipperId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.shipperId);
        }
        dest.writeString(this.shipperName);
        if (this.distributionPointId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.distributionPointId);
        }
        dest.writeString(this.distributionPointName);
        dest.writeString(this.distributionPointType);
        dest.writeString(this.distributionPointCollectionMode);
        // Three states fit in one byte: null becomes 0, true becomes 1 and false becomes 2. For
        // example, a false value is written as 2.
        dest.writeByte((byte) (this.hasDeliveryAndPickup == null ? 0 : this.hasDeliveryAndPickup ? 1 : 2));
        dest.writeByte(this.isSyncing ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSyncingError ? (byte) 1 : (byte) 0);
        // routeId is the last value written. route, jobs and daoSession are not written, so a copy
        // read back has none of them, and getJobs on it throws until a session is set.
        if (this.routeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.routeId);
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added to one method must be added
     * at the same position in the other, or every later field is read from the wrong bytes.
     */
    protected Waypoint(Parcel in) {
        if (in.readByte() == 0) {
            this.waypointId = null;
        } else {
            this.waypointId = in.readLong();
        }
        this.id = in.readLong();
        this.name = in.readString();
        this.contact = in.readString();
        this.address1 = in.readString();
        this.address2 = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        this.postalCode = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.timeWindowStart = in.readString();
        this.timeWindowEnd = in.readString();
        if (in.readByte() == 0) {
            this.shipperId = null;
        } else {
            this.shipperId = in.readInt();
        }
        this.shipperName = in.readString();
        if (in.readByte() == 0) {
            this.distributionPointId = null;
        } else {
            this.distributionPointId = in.readInt();
        }
        this.distributionPointName = in.readString();
        this.distributionPointType = in.readString();
        this.distributionPointCollectionMode = in.readString();
        byte tmpHasDeliveryAndPickup = in.readByte();
        // The byte 0 gives null and 1 gives true; any other byte, including the 2 written for
        // false, gives false.
        this.hasDeliveryAndPickup = tmpHasDeliveryAndPickup == 0 ? null : tmpHasDeliveryAndPickup == 1;
        this.isSyncing = in.readByte() != 0;
        this.isSyncingError = in.readByte() != 0;
        if (in.readByte() == 0) {
            this.routeId = null;
        } else {
            this.routeId = in.readLong();
        }
    }

    /**
     * Android rebuilds Waypoint objects from a Parcel through this static field, which the
     * Parcelable contract requires to be named CREATOR.
     */
    public static final Parcelable.Creator<Waypoint> CREATOR = new Parcelable.Creator<Waypoint>() {
        @Override
        public Waypoint createFromParcel(Parcel source) {
            return new Waypoint(source);
        }

        @Override
        public Waypoint[] newArray(int size) {
            // The new array holds only nulls.
            return new Waypoint[size];
        }
    };

}
