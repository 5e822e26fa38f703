/*
 * Holds one photo record (an id, a file path, a capture time and the id of a linked waypoint) and
 * lets it pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must stay in step field by field. Each nullable Long goes out as a one-byte presence
 * flag, followed by its value only when the flag is 1, and the path string sits between the id and
 * the time. CREATOR is the hook Android calls to rebuild instances from a Parcel.
 */
package weldadex.swiftninja.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable {

    private Long photoId;
    private String path;
    private Long takenAt;
    private Long waypointId;
    /**
     * Object reference behind waypointId; it is not written to the Parcel, so a Photo rebuilt from
     * one always has this field null.
     */
    private Waypoint waypoint;

    public Photo() {
    }

    public Photo(Long photoId) {
        this.photoId = photoId;
    }

    public Photo(Long photoId, String path, Long takenAt, Long waypointId) {
        this.photoId = photoId;
        this.path = path;
        this.takenAt = takenAt;
        this.waypointId = waypointId;
    }

    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getTakenAt() {
        return takenAt;
    }

    public void setTakenAt(Long takenAt) {
        this.takenAt = takenAt;
    }

    public Long getWaypointId() {
        return waypointId;
    }

    public void setWaypointId(Long waypointId) {
        this.waypointId = waypointId;
    }

    /**
     * Sets the reference and its id together under this object's lock so the two never disagree;
     * passing null clears waypointId as well.
     */
    public void setWaypoint(Waypoint waypoint) {
        synchronized (this) {
            this.waypoint = waypoint;
            waypointId = waypoint == null ? null : waypoint.getWaypointId();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flag byte 0 means null and 1 means a long follows; a photoId of 7 writes 1 then 7, while
        // null writes only 0.
        if (this.photoId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.photoId);
        }
        dest.writeString(this.path);
        if (this.takenAt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.takenAt);
        }
        if (this.waypointId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.waypointId);
        }
    }

    /**
     * Must read in exactly the order writeToParcel wrote, or later fields take the wrong bytes.
     */
    protected Photo(Parcel in) {
        if (in.readByte() == 0) {
            this.photoId = null;
        } else {
            this.photoId = in.readLong();
        }
        this.path = in.readString();
        if (in.readByte() == 0) {
            this.takenAt = null;
        } else {
            this.takenAt = in.readLong();
        }
        if (in.readByte() == 0) {
            this.waypointId = null;
        } else {
            this.waypointId = in.readLong();
        }
    }

    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

}
