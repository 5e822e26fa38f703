/*
 * Persists the settings in the private "SWIFT_PREF" preference file under fixed string keys.
 * Getters read through prefs and return a default when a key is missing. Each setter writes
 * through one shared editor and commits at once, so a value is on disk when the setter returns.
 * Doubles travel as their 64-bit patterns in long entries.
 */
package weldadex.swiftninja.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesRepositoryImpl implements ISharedPreferencesRepository {

    private SharedPreferences prefs;
    /**
     * Created once and reused by every setter; each setter commits right away, so no change is
     * left pending between calls.
     */
    private SharedPreferences.Editor editor;

    public SharedPreferencesRepositoryImpl(Context context) {
        // Both handles refer to the same named file, which SharedPreferences keeps as one instance
        // per name in a process, so the reader sees each committed write.
        prefs = context.getSharedPreferences("SWIFT_PREF", Context.MODE_PRIVATE);
        editor = context.getSharedPreferences("SWIFT_PREF", Context.MODE_PRIVATE).edit();
    }

    @Override
    public void resetAll() {
        // apply writes to disk in the background, unlike the setters' commit, though the in-memory
        // values are cleared at once.
        prefs.edit().clear().apply();
    }

    @Override
    public boolean isLoggedIn() {
        return prefs.getBoolean("IS_LOGGED_IN", false);
    }

    @Override
    public boolean isFirstTime() {
        return prefs.getBoolean("IS_FIRST_TIME", false);
    }

    @Override
    public Long getDriverId() {
        // A missing key gives 0 here, like the other numeric getters, so an unset value can't be
        // told apart from a stored 0.
        return prefs.getLong("DRIVER_ID", 0);
    }

    @Override
    public String getUserName() {
        return prefs.getString("USERNAME", "");
    }

    @Override
    public String getPassword() {
        return prefs.getString("PASSWORD", "");
    }

    @Override
    public String getActiveActivityName() {
        return prefs.getString("ACTIVE_ACTIVITY", "");
    }

    @Override
    public Integer getMaxBiddableWaypoints() {
        return prefs.getInt("MAX_BIDDABLE_WAYPOINTS", 0);
    }

    @Override
    public String getAccessToken() {
        return prefs.getString("ACCESS_TOKEN", "");
    }

    @Override
    public Long getExpiryDate() {
        return prefs.getLong("EXPIRY_DATE", 0);
    }

    @Override
    public double getLastKnownLatitude() {
        // The stored long is turned back into the double with the same bits; for example 1.5 is
        // stored as 0x3FF8000000000000, and with no key the default bits give 0.0.
        return Double.longBitsToDouble(prefs.getLong("LAST_KNOWN_LAT", Double.doubleToLongBits(0.0)));
    }

    @Override
    public double getLastKnownLongitude() {
        return Double.longBitsToDouble(prefs.getLong("LAST_KNOWN_LNG", Double.doubleToLongBits(0.0)));
    }

    @Override
    public boolean isResupplyDriver() {
        return prefs.getBoolean("IS_RESUPPLY_DRIVER", false);
    }

    @Override
    public Integer getCurrentBidLimit() {
        return prefs.getInt("CURRENT_BID_LIMIT", 0);
    }

    @Override
    public boolean isRouteSyncing() {
        return prefs.getBoolean("IS_ROUTES_SYNCING", false);
    }

    @Override
    public long getLastMillisAppVersionSync() {
        return prefs.getLong("LAST_SYNC_MILLIS", 0);
    }

    @Override
    public int getTargetAppVersion() {
        return prefs.getInt("TARGET_APP_VERSION", 0);
    }

    @Override
    public String getWaypointsSortedBy() {
        // Unlike most string getters, which default to "", this one returns SORTED_BY_SEQUENCE
        // when unset.
        return prefs.getString("WAYPOINT_SORTED_BY", "SORTED_BY_SEQUENCE");
    }

    @Override
    public String getFcmRegistrationToken() {
        return prefs.getString("FCM_REGISTRATION_TOKEN", "");
    }

    @Override
    public boolean isPendingRouteSync() {
        return prefs.getBoolean("PENDING_ROUTE_SYNC", false);
    }

    @Override
    public boolean isPendingRouteUiRefresh() {
        return prefs.getBoolean("PENDING_ROUTE_REFRESH", false);
    }

    @Override
    public String getLastNetworkType() {
        return prefs.getString("LAST_NETWORK_TYPE", "");
    }

    @Override
    public String getDriverSignUpUrl() {
        return prefs.getString("DRIVER_SIGN_UP_URL", "");
    }

    @Override
    public String getMaxParcelSizeLimit() {
        return prefs.getString("MAX_PARCEL_SIZE_LIMIT", "XXL");
    }

    @Override
    public double getMaxParcelCodLimit() {
        // With no stored limit the default is 1E7, that is 10,000,000.
        return Double.longBitsToDouble(prefs.getLong("MAX_PARCEL_COD_LIMIT", Double.doubleToLongBits(1E7)));
    }

    @Override
    public long getLastMillisAppSettingsSync() {
        return prefs.getLong("LAST_MILLIS_SYNC_APP_SETTINGS", 0);
    }

    @Override
    public String getCurrencySymbol() {
        return prefs.getString("CURRENCY_SYMBOL", "");
    }

    @Override
    public void setLogin(Boolean isLogin) {
        // The Boolean is unboxed here, so passing null throws NullPointerException.
        editor.putBoolean("IS_LOGGED_IN", isLogin);
        // commit writes to disk on the calling thread; its boolean result is not used.
        editor.commit();
    }

    @Override
    public void setFirstTime(Boolean isFirstTime) {
        editor.putBoolean("IS_FIRST_TIME", isFirstTime);
        editor.commit();
    }

    @Override
    public void setDriverId(Long driverId) {
        editor.putLong("DRIVER_ID", driverId);
        editor.commit();
    }

    @Override
    public void setUserName(String userName) {
        editor.putString("USERNAME", userName);
        editor.commit();
    }

    @Override
    public void setPassword(String password) {
        editor.putString("PASSWORD", password);
        editor.commit();
    }

    @Override
    public void setAccessToken(String accessToken) {
        editor.putString("ACCESS_TOKEN", accessToken);
        editor.commit();
    }

    @Override
    public void setExpiryDate(Long targetTimeStamp) {
        editor.putLong("EXPIRY_DATE", targetTimeStamp);
        editor.commit();
    }

    @Override
    public void setActiveActivityName(String name) {
        editor.putString("ACTIVE_ACTIVITY", name);
        editor.commit();
    }

    @Override
    public void setLastKnownLatitude(double value) {
        // For any value other than NaN the raw bits match doubleToLongBits, so the getter returns
        // exactly the double that was stored.
        editor.putLong("LAST_KNOWN_LAT", Double.doubleToRawLongBits(value));
        editor.commit();
    }

    @Override
    public void setLastKnownLongitude(double value) {
        editor.putLong("LAST_KNOWN_LNG", Double.doubleToRawLongBits(value));
        editor.commit();
    }

    @Override
    public void setDriverIsResupply(Boolean isResupply) {
        editor.putBoolean("IS_RESUPPLY_DRIVER", isResupply);
        editor.commit();
    }

    @Override
    public void setMaxBiddableWaypoint(Integer value) {
        editor.putInt("MAX_BIDDABLE_WAYPOINTS", value);
        editor.commit();
    }

    @Override
    public void setCurrentBidLimit(Integer value) {
        editor.putInt("CURRENT_BID_LIMIT", value);
        editor.commit();
    }

    @Override
    public void setIsRouteSyncing(boolean value) {
        editor.putBoolean("IS_ROUTES_SYNCING", value);
        editor.commit();
    }

    @Override
    public void setLastMillisAppVersionSync(long value) {
        // Stored under LAST_SYNC_MILLIS, a different key from LAST_MILLIS_SYNC_APP_SETTINGS used
        // by the settings-sync time.
        editor.putLong("LAST_SYNC_MILLIS", value);
        editor.commit();
    }

    @Override
    public void setTargetAppVersion(int value) {
        editor.putInt("TARGET_APP_VERSION", value);
        editor.commit();
    }

    @Override
    public void setWaypointsSortedBy(String value) {
        editor.putString("WAYPOINT_SORTED_BY", value);
        editor.commit();
    }

    @Override
    public void setFcmRegistrationToken(String value) {
        editor.putString("FCM_REGISTRATION_TOKEN", value);
        editor.commit();
    }

    @Override
    public void setPendingRouteSync(boolean value) {
        editor.putBoolean("PENDING_ROUTE_SYNC", value);
        editor.commit();
    }

    @Override
    public void setPendingRouteUiRefresh(boolean value) {
        editor.putBoolean("PENDING_ROUTE_REFRESH", value);
        editor.commit();
    }

    @Override
    public void setLastNetworkType(String value) {
        editor.putString("LAST_NETWORK_TYPE", value);
        editor.commit();
    }

    @Override
    public void setDriverSingUpUrl(String value) {
        // Writes the key that getDriverSignUpUrl reads.
        editor.putString("DRIVER_SIGN_UP_URL", value);
        editor.commit();
    }

    @Override
    public void setMaxParcelSizeLimit(String value) {
        editor.putString("MAX_PARCEL_SIZE_LIMIT", value);
        editor.commit();
    }

    @Override
    public void setMaxParcelCodLimit(double value) {
        // Read back by getMaxParcelCodLimit, which falls back to 1E7 only when this key has never
        // been written.
        editor.putLong("MAX_PARCEL_COD_LIMIT", Double.doubleToRawLongBits(value));
        editor.commit();
    }

    @Override
    public void setLastMillisAppSettingsSync(long value) {
        editor.putLong("LAST_MILLIS_SYNC_APP_SETTINGS", value);
        editor.commit();
    }

    @Override
    public void setCurrencySymbol(String value) {
        editor.putString("CURRENCY_SYMBOL", value);
        editor.commit();
    }
}
