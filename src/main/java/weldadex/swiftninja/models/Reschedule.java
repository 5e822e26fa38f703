/*
 * Holds one set of rescheduling data, a date string, a whole-number time window and a split
 * address, that Gson maps from snake_case JSON keys. It can be carried between Android components
 * as a Parcelable. It has no DAO session or relations, so it only ever holds the values set on it.
 * The Parcel constructor and writeToParcel must read and write the same fields in the same order.
 */
package weldadex.swiftninja.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Reschedule implements Parcelable {

    private Long rescheduleId;
    /**
     * Kept as raw text; no parsing or format check happens in this class.
     */
    private String date;
    @SerializedName("time_window")
    private Integer timeWindow;
    @SerializedName("address_1")
    private String address1;
    @SerializedName("address_2")
    private String address2;
    private String city;
    private String country;
    @SerializedName("postal_code")
    private String postalCode;
    /**
     * Leaves every field null; Gson can fill such an instance by field name.
     */
    public Reschedule() {
    }
    public Reschedule(Long rescheduleId) {
        this.rescheduleId = rescheduleId;
    }
    /**
     * Sets every field, so this constructor and the Parcel constructor are the two ways to get a
     * fully populated instance.
     */
    public Reschedule(Long rescheduleId, String date, Integer timeWindow,
            String address1, String address2, String city, String country,
            String postalCode) {
        this.rescheduleId = rescheduleId;
        this.date = date;
        this.timeWindow = timeWindow;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.country = country;
        this.postalCode = postalCode;
    }
    public Long getRescheduleId() {
        return this.rescheduleId;
    }
    public void setRescheduleId(Long rescheduleId) {
        this.rescheduleId = rescheduleId;
    }
    public String getDate() {
        return this.date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public Integer getTimeWindow() {
        return this.timeWindow;
    }
    public void setTimeWindow(Integer timeWindow) {
        this.timeWindow = timeWindow;
    }
    public String getAddress1() {
        return this.address1;
    }
    public void setAddress1(String address1) {
        this.address1 = address1;
    }
    public String getAddress2() {
        return this.address2;
    }
    public void setAddress2(String address2) {
        this.address2 = address2;
    }
    public String getCity() {
        return this.city;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public String getCountry() {
        return this.country;
    }
    public void setCountry(String country) {
        this.country = country;
    }
    public String getPostalCode() {
        return this.postalCode;
    }
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * Mirrors writeToParcel: the id and time window each carry a presence byte, where 0 means null
     * and no value follows. For example, time window 3 reads as byte 1 then int 3.
     */
    protected Reschedule(Parcel in) {
        if (in.readByte() == 0) {
            rescheduleId = null;
        } else {
            rescheduleId = in.readLong();
        }
        // Strings need no presence byte, because Parcel string methods carry null values
        // themselves.
        date = in.readString();
        if (in.readByte() == 0) {
            timeWindow = null;
        } else {
            timeWindow = in.readInt();
        }
        address1 = in.readString();
        address2 = in.readString();
        city = in.readString();
        country = in.readString();
        postalCode = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero signals that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (rescheduleId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(rescheduleId);
        }
        parcel.writeString(date);
        if (timeWindow == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(timeWindow);
        }
        parcel.writeString(address1);
        parcel.writeString(address2);
        parcel.writeString(city);
        parcel.writeString(country);
        parcel.writeString(postalCode);
    }

    /**
     * Android calls this to rebuild single instances and arrays of Reschedule from a Parcel.
     */
    public static final Creator<Reschedule> CREATOR = new Creator<Reschedule>() {
        @Override
        public Reschedule createFromParcel(Parcel in) {
            return new Reschedule(in);
        }

        @Override
        public Reschedule[] newArray(int size) {
            return new Reschedule[size];
        }
    };
}
