/*
 * Holds a reschedule record with an id, a date string and a time-window number, set through the
 * constructors or setters, and passed between Android components as a Parcelable.
 */
package weldadex.swiftninja.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FailedJobDataReschedule implements Parcelable {
    private Long failedJobDataRescheduleId;
    private String date;
    private Integer timewindow;

  public FailedJobDataReschedule() {
    }

    public FailedJobDataReschedule(Long failedJobDataRescheduleId) {
        this.failedJobDataRescheduleId = failedJobDataRescheduleId;
    }

    public FailedJobDataReschedule(Long failedJobDataRescheduleId, String date, Integer timewindow) {
        this.failedJobDataRescheduleId = failedJobDataRescheduleId;
        this.date = date;
        this.timewindow = timewindow;
    }

    public Long getFailedJobDataRescheduleId() {
        return failedJobDataRescheduleId;
    }

    public void setFailedJobDataRescheduleId(Long failedJobDataRescheduleId) {
        this.failedJobDataRescheduleId = failedJobDataRescheduleId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getTimewindow() {
        return timewindow;
    }

    public void setTimewindow(Integer timewindow) {
        this.timewindow = timewindow;
    }


    /* Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the date is written; the id and time window are not, so a copy rebuilt through
        // CREATOR holds null for both.
        dest.writeString(this.date);
    }

    /**
     * Must read in the order writeToParcel wrote, which here is just the date string.
     */
    protected FailedJobDataReschedule(Parcel in) {
        this.date = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild an instance from a Parcel and to allocate a typed array when
     * an array of these is unparceled.
     */
    public static final Parcelable.Creator<FailedJobDataReschedule> CREATOR = new Parcelable.Creator<FailedJobDataReschedule>() {
        @Override
        public FailedJobDataReschedule createFromParcel(Parcel source) {
            return new FailedJobDataReschedule(source);
        }

        @Override
        public FailedJobDataReschedule[] newArray(int size) {
            return new FailedJobDataReschedule[size];
        }
    };
}
