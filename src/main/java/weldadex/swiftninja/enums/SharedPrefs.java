/*
 * Holds the string constants used as SharedPreferences keys, grouped by login, tokens, sync,
 * actions, network, bidding and map. SWIFT_NINJA_SHARED_PREFERENCE is the exception: its value
 * SWIFT_PREF names a preferences file rather than a key. The string values, not the field names,
 * are what storage sees, so changing a value leaves data saved earlier under the old key unread.
 * The class has only static constants and no instance members.
 */
package weldadex.swiftninja.enums;

/**
 * This class contains all the SharedPreferences keys that we might need throughout
 */
public class SharedPrefs {

    //Login Access Token
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    /**
     * Each value here must differ from the others, since two fields with the same string would
     * read and write the same stored entry.
     */
    public static final String IS_LOGGED_IN = "IS_LOGGED_IN";
    public static final String IS_FIRST_TIME = "IS_FIRST_TIME";
    public static final String DRIVER_ID = "DRIVER_ID";
    public static final String USERNAME = "USERNAME";
    public static final String PASSWORD = "PASSWORD";
    public static final String FCM_REGISTRATION_TOKEN = "FCM_REGISTRATION_TOKEN";
    public static final String DRIVER_SIGN_UP_URL = "DRIVER_SIGN_UP_URL";
    public static final String CURRENCY_SYMBOL = "CURRENCY_SYMBOL";
    public static final String WAYPOINT_SORTED_BY = "WAYPOINT_SORTED_BY";
    public static final String IS_RESUPPLY_DRIVER = "IS_RESUPPLY_DRIVER";

    //Tokens
    public static final String EXPIRY_DATE = "EXPIRY_DATE";

    //Sync
    public static final String LAST_MILLIS_SYNC_APP_SETTINGS = "LAST_MILLIS_SYNC_APP_SETTINGS";
    /**
     * The value differs from the field name and must stay as it is, or a time saved under it can
     * no longer be found.
     */
    public static final String LAST_MILLIS_SYNC_APP_VERSION = "LAST_SYNC_MILLIS";
    public static final String TARGET_APP_VERSION = "TARGET_APP_VERSION";
    public static final String PENDING_ROUTE_REFRESH = "PENDING_ROUTE_REFRESH";
    public static final String PENDING_ROUTE_SYNC = "PENDING_ROUTE_SYNC";
    public static final String IS_ROUTES_SYNCING = "IS_ROUTES_SYNCING";

    //Actions
    public static final String ACTIVE_ACTIVITY = "ACTIVE_ACTIVITY";

    //Network
    public static final String LAST_NETWORK_TYPE = "LAST_NETWORK_TYPE";

    //Shared Prefs
    public static final String SWIFT_NINJA_SHARED_PREFERENCE = "SWIFT_PREF";

    //Bidding
    public static final String CURRENT_BID_LIMIT = "CURRENT_BID_LIMIT";
    public static final String MAX_PARCEL_SIZE_LIMIT = "MAX_PARCEL_SIZE_LIMIT";
    public static final String MAX_PARCEL_COD_LIMIT = "MAX_PARCEL_COD_LIMIT";
    public static final String MAX_BIDDABLE_WAYPOINTS = "MAX_BIDDABLE_WAYPOINTS";

    //Map
    public static final String LAST_KNOWN_LAT = "LAST_KNOWN_LAT";
    public static final String LAST_KNOWN_LNG = "LAST_KNOWN_LNG";

}
