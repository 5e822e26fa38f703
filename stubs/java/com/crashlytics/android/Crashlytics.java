// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics), which no registry here
// serves. Nothing is reported anywhere: every call is written to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    /**
     * Keys are not kept, so setting a key again adds a log line instead of replacing the value as
     * Crashlytics does.
     */
    private static void set(String key, Object value) {
        Log.d(TAG, key + " = " + value);
    }

    public static void setInt(String key, Integer value) {
        set(key, value);
    }

    public static void setString(String key, String value) {
        set(key, value);
    }

    public static void setBool(String key, Boolean value) {
        set(key, value);
    }

    public static void setDouble(String key, Double value) {
        set(key, value);
    }

    public static void setLong(String key, Long value) {
        set(key, value);
    }

    public static void setFloat(String key, Float value) {
        set(key, value);
    }

    public static void setUserName(String name) {
        Log.d(TAG, "user name = " + name);
    }

    public static void setUserIdentifier(String identifier) {
        Log.d(TAG, "user identifier = " + identifier);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logged exception", throwable);
    }
}
