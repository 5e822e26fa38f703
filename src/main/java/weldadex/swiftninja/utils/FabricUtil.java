/*
 * Forwards log keys, user details and exceptions to Crashlytics. Every method first checks
 * isCrashlyticsEnabled, which compares two equal literals and so is true.
 */
package weldadex.swiftninja.utils;

import com.crashlytics.android.Crashlytics;

public class FabricUtil {

    public static boolean isCrashlyticsEnabled() {
        return "master".equals("master");
    }

    public static void setLog(String key, Object value) {
        if (isCrashlyticsEnabled()) {
            // Dispatch matches the exact boxed class, so other types such as Short or Character
            // are dropped without a trace, and a null value throws NullPointerException at
            // getClass.
            if (value.getClass().equals(Integer.class)) {
                Crashlytics.setInt(key, (Integer) value);
            } else if (value.getClass().equals(String.class)) {
                Crashlytics.setString(key, value.toString());
            } else if (value.getClass().equals(Boolean.class)) {
                Crashlytics.setBool(key, (Boolean) value);
            } else if (value.getClass().equals(Double.class)) {
                Crashlytics.setDouble(key, (Double) value);
            } else if (value.getClass().equals(Long.class)) {
                Crashlytics.setLong(key, (Long) value);
            } else if (value.getClass().equals(Float.class)) {
                Crashlytics.setFloat(key, (Float) value);
            }
        }
    }

    public static void setUserName(String userName) {
        if (isCrashlyticsEnabled()) {
            Crashlytics.setUserName(userName);
        }
    }

    public static void setUserIdentifier(long driverId) {
        if (isCrashlyticsEnabled()) {
            // The numeric driver ID is sent as text prefixed with "driver: ", so 42 becomes
            // "driver: 42".
            Crashlytics.setUserIdentifier("driver: " + driverId);
        }
    }

    public static void logException(Throwable throwable) {
        if (isCrashlyticsEnabled()) {
            Crashlytics.logException(throwable);
        }
    }
}
