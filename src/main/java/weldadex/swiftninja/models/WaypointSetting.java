/*
 * Holds one flag per waypoint record: whether a call attempt happened, stored under a nullable key
 * and a separate primitive id. It is a plain holder with only getters, setters and constructors.
 */
package weldadex.swiftninja.models;

public class WaypointSetting {

    private Long waypointSettingId;

    /**
     * Primitive, so it is 0 rather than null after either of the shorter constructors.
     */
    private long id;

    /**
     * Nullable, so an unset flag reads as null and is distinct from false.
     */
    private Boolean callAttempt;
    public WaypointSetting() {
    }

    public WaypointSetting(Long waypointSettingId) {
        this.waypointSettingId = waypointSettingId;
    }

    public WaypointSetting(Long waypointSettingId, long id, Boolean callAttempt) {
        this.waypointSettingId = waypointSettingId;
        this.id = id;
        this.callAttempt = callAttempt;
    }

    public Long getWaypointSettingId() {
        return waypointSettingId;
    }

    public void setWaypointSettingId(Long waypointSettingId) {
        this.waypointSettingId = waypointSettingId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Boolean getCallAttempt() {
        return callAttempt;
    }

    public void setCallAttempt(Boolean callAttempt) {
        this.callAttempt = callAttempt;
    }
}
