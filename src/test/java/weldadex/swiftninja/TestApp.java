package weldadex.swiftninja;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the tests share: the backend replacement on a free port of this machine, the app pointed at it, and the
 * driver's hands (permissions accepted, time passing, the next screen opened).
 */
public final class TestApp {

    public static StubServer server;

    private TestApp() {
    }

    /** A fresh backend from the seed; call before the app makes its first call. */
    public static StubServer startBackend() throws Exception {
        if (server != null) {
            server.stop();
        }
        // ButterKnife drops clicks until a posted runnable enables them again; a test that ends between the two
        // must not leave the next test's clicks disabled.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = StubServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty(NVDriverApplication.API_ENDPOINT_PROPERTY, "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** Opens the launcher with the permissions that the app asks for accepted. */
    public static Activity launch(Intent extras) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("356938035643809");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (extras != null) {
            launch.putExtras(extras);
        }
        return open(launch);
    }

    /** Logs in through the login screen and returns the screen that it opens. */
    public static Activity logIn(String user, String password) throws Exception {
        Activity login = launch(null);
        ((EditText) login.findViewById(R.id.edit_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.edit_login_password)).setText(password);
        pass(2);
        login.findViewById(R.id.btn_login).performClick();
        return next(login);
    }

    /** Builds and shows the activity that an intent names. */
    public static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Waits for the next screen that an activity starts, and opens it. */
    public static Activity next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(from).getNextStartedActivity();
            }
            next[0] = intent;
            return intent != null;
        });
        return open(next[0]);
    }

    /** Lets the given seconds pass on the main looper, as a user's pause between taps. */
    public static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper until the condition holds: network calls, tasks and jobs finish on other threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}
