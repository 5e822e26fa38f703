/*
 * Two static device checks that share no state. getDeviceId picks an identifier and prefers the
 * telephony id over the Android ID when permission allows. isDeviceRooted returns true on the
 * first sign of root it finds.
 */
package weldadex.swiftninja.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import java.io.File;

public class DeviceUtil {

    /**
     * isDeviceRooted checks these in order, and the existence of any one file counts as root,
     * including the Superuser.apk package file.
     */
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/system/app/Superuser.apk"
    };

    /**
     * The Android ID, replaced by the telephony device id when READ_PHONE_STATE is granted.
     */
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // A null manager or a null telephony id keeps the Android ID, and so does a
                // SecurityException thrown by the call.
                String telephonyId = manager != null ? manager.getDeviceId() : null;
                if (telephonyId != null) {
                    deviceId = telephonyId;
                }
            } catch (SecurityException e) {
                // keep the Android ID
            }
        }
        return deviceId;
    }

    /**
     * True when the system is signed with test keys or a su binary is present.
     */
    public static boolean isDeviceRooted() {
        // Build.TAGS can be null, so it is checked before contains. This string check runs before
        // any file lookups.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
