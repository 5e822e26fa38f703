/*
 * Declares a store for the app's persisted settings: login and first-run flags, driver identity
 * and credentials, the access token and its expiry, last known location, bidding limits, route
 * sync flags, app version and settings sync times, parcel limits, and display preferences. Every
 * setter has a matching getter, and resetAll removes them all at once.
 */
package weldadex.swiftninja.sharedpreferences;

public interface ISharedPreferencesRepository {

    /**
     * After this, every getter returns its default value.
     */
    void resetAll();

    boolean isLoggedIn();

    void setLogin(Boolean isLogin);

    void setFirstTime(Boolean isFirstTime);

    /**
     * Several setters take boxed types; the implementation unboxes them, so null is not accepted.
     */
    void setDriverId(Long Id);

    void setUserName(String userName);

    void setPassword(String password);

    void setAccessToken(String accessToken);

    void setExpiryDate(Long targetTimeStamp);

    void setActiveActivityName(String name);

    void setLastKnownLatitude(double value);

    void setLastKnownLongitude(double value);

    void setDriverIsResupply(Boolean isResupply);

    void setMaxBiddableWaypoint(Integer value);

    void setCurrentBidLimit(Integer value);

    void setIsRouteSyncing(boolean value);

    void setLastMillisAppVersionSync(long value);

    void setTargetAppVersion(int value);

    /**
     * When nothing is stored, the implementation returns SORTED_BY_SEQUENCE.
     */
    void setWaypointsSortedBy(String value);

    void setFcmRegistrationToken(String value);

    void setPendingRouteSync(boolean value);

    void setPendingRouteUiRefresh(boolean value);

    void setLastNetworkType(String value);

    void setDriverSingUpUrl(String value);

    void setMaxParcelSizeLimit(String value);

    /**
     * Doubles are stored as the bits of a long because the preference store has no double type.
     */
    void setMaxParcelCodLimit(double value);

    void setLastMillisAppSettingsSync(long value);

    void setCurrencySymbol(String value);

    boolean isFirstTime();

    Long getDriverId();

    String getUserName();

    String getPassword();

    String getActiveActivityName();

    Integer getMaxBiddableWaypoints();

    String getAccessToken();

    Long getExpiryDate();

    double getLastKnownLatitude();

    double getLastKnownLongitude();

    boolean isResupplyDriver();

    Integer getCurrentBidLimit();

    boolean isRouteSyncing();

    long getLastMillisAppVersionSync();

    int getTargetAppVersion();

    String getWaypointsSortedBy();

    String getFcmRegistrationToken();

    boolean isPendingRouteSync();

    boolean isPendingRouteUiRefresh();

    String getLastNetworkType();

    String getDriverSignUpUrl();

    /**
     * When nothing is stored, the implementation returns XXL.
     */
    String getMaxParcelSizeLimit();

    double getMaxParcelCodLimit();

    long getLastMillisAppSettingsSync();

    String getCurrencySymbol();
}
