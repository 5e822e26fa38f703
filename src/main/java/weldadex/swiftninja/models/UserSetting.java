/*
 * Holds one settings record: a key, a last-update value, a driver id, a username, a password and a
 * rooted flag. It is a plain holder with only getters, setters and constructors. Its values are
 * stored and returned exactly as given, with no checks or conversions.
 */
package weldadex.swiftninja.models;

public class UserSetting {

    /**
     * Boxed key; the no-arg constructor leaves it null.
     */
    private Long userSettingId;
    private Long lastUpdateTime;

    private Long driverId;
    private String username;
    private String password;
    /**
     * A Boolean with three states: true, false, or null when never set, so callers that unbox it
     * must handle null.
     */
    private Boolean rooted;
    public UserSetting() {
    }

    public UserSetting(Long userSettingId) {
        this.userSettingId = userSettingId;
    }

    /**
     * Sets all six fields, in the same order as they are declared.
     */
    public UserSetting(Long userSettingId, Long lastUpdateTime, Long driverId,
            String username, String password, Boolean rooted) {
        this.userSettingId = userSettingId;
        this.lastUpdateTime = lastUpdateTime;
        this.driverId = driverId;
        this.username = username;
        this.password = password;
        this.rooted = rooted;
    }

    public Long getUserSettingId() {
        return userSettingId;
    }

    public void setUserSettingId(Long userSettingId) {
        this.userSettingId = userSettingId;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Long getDriverId() {
        return this.driverId;
    }
    public String getUsername() {
        return this.username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public String getPassword() {
        return this.password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }
    public Boolean getRooted() {
        return this.rooted;
    }
    public void setRooted(Boolean rooted) {
        this.rooted = rooted;
    }
}
