package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.StubServer;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.sharedpreferences.SharedPreferencesRepositoryImpl;

/**
 * What the tests share: the backend replacement on a free port of this machine, the app pointed at it, the host's part
 * (started services run, screens opened, paused, stopped and given their results as Android does) and the driver's
 * hands (permissions accepted, time passing, taps, scans, the GPS fix).
 */
public final class TestApp {

    public static final String IMEI = "356938035643809";

    public static StubServer server;
    /** Every service start that the app asked for in this test, in order. */
    public static final List<Intent> started = new ArrayList<>();

    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** The open screens, bottom first. */
    private static final Map<Activity, ActivityController<? extends Activity>> screens = new LinkedHashMap<>();
    /** For a screen started for a result: the screen that gets it and its request code. */
    private static final Map<Activity, Activity> callers = new HashMap<>();
    private static final Map<Activity, Integer> requestCodes = new HashMap<>();
    private static int startId;

    private TestApp() {
    }

    /**
     * Each test's backend: a fresh one before the test, and after it the calls that the app has made are let finish
     * and their answers run, so that none reaches the next test.
     */
    public static TestRule backend() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                startBackend();
            }

            @Override
            protected void after() {
                // until the server has answered every call, and no new call came for a fifth of a second
                long[] last = {-1, 0};
                try {
                    await(() -> {
                        long answered = server.answered();
                        if (answered != last[0]) {
                            last[0] = answered;
                            last[1] = System.currentTimeMillis();
                        }
                        return answered >= 0 && System.currentTimeMillis() - last[1] > 200;
                    });
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        };
    }

    /** A fresh backend from the seed; call before the app makes its first call. */
    public static StubServer startBackend() throws Exception {
        return startBackend(Paths.get("stubs/server/seed.json"));
    }

    public static StubServer startBackend(Path seed) throws Exception {
        if (server != null) {
            server.stop();
        }
        // ButterKnife drops clicks until a posted runnable enables them again; a test that ends between the two
        // must not leave the next test's clicks disabled.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        started.clear();
        services.clear();
        screens.clear();
        callers.clear();
        requestCodes.clear();
        server = StubServer.start(0, seed);
        System.setProperty(NVDriverApplication.API_ENDPOINT_PROPERTY, "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /**
     * Opens the launcher with the permissions that the app asks for accepted, after the driver has left the screens
     * still open.
     */
    public static Activity launch(Intent extras) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId(IMEI);
        ActivityController<? extends Activity> top = foreground();
        if (top != null) {
            top.pause();
        }
        List<ActivityController<? extends Activity>> open = new ArrayList<>(screens.values());
        for (int i = open.size() - 1; i >= 0; i--) {
            open.get(i).stop().destroy();
        }
        screens.clear();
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
        return next(login, R.id.btn_login);
    }

    /** Builds and shows the activity that an intent names; one that finishes in onCreate goes no further. */
    public static Activity open(Intent intent) throws Exception {
        return open(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent));
    }

    private static Activity open(ActivityController<? extends Activity> screen) {
        if (!screen.create().get().isFinishing()) {
            screen.start().postCreate(null).resume().visible().topActivityResumed(true);
            screens.put(screen.get(), screen);
        }
        return screen.get();
    }

    /**
     * Waits for the next screen that an activity starts (intents that no screen of the app answers are passed over)
     * and returns its intent.
     */
    public static Intent started(Activity from) throws Exception {
        return nextStart(from).intent;
    }

    private static ShadowActivity.IntentForResult nextStart(Activity from) throws Exception {
        ShadowActivity shadow = shadowOf(from);
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        await(() -> {
            for (Intent intent; (intent = shadow.getNextStartedActivity()) != null; ) {
                ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent == intent) {
                    shadow.getNextStartedActivityForResult();
                } else {
                    forResult = new ShadowActivity.IntentForResult(intent, -1);
                }
                if (intent.getComponent() != null) {
                    next[0] = forResult;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /**
     * Opens the next screen that an activity starts as the host does: the screen gets a parcelled copy of the intent,
     * the one it covers is paused, then stopped, the one that started it is destroyed if finishing, and a screen
     * started for a result (or forwarding one) knows its caller.
     */
    public static Activity next(Activity from) throws Exception {
        ShadowActivity.IntentForResult start = nextStart(from);
        Parcel parcel = Parcel.obtain();
        start.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        intent.setExtrasClassLoader(TestApp.class.getClassLoader());

        ActivityController<? extends Activity> left = foreground();
        if (left != null) {
            left.pause();
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        if (start.requestCode >= 0) {
            callers.put(screen.get(), from);
            requestCodes.put(screen.get(), start.requestCode);
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0 && callers.containsKey(from)) {
            callers.put(screen.get(), callers.get(from));
            requestCodes.put(screen.get(), requestCodes.get(from));
        }
        if (callers.containsKey(screen.get())) {
            shadowOf(screen.get()).setCallingActivity(callers.get(screen.get()).getComponentName());
        }
        open(screen);
        if (left != null) {
            left.stop();
        }
        if (from.isFinishing() && screens.containsKey(from)) {
            screens.remove(from).stop().destroy();
        }
        return screen.get();
    }

    /** The screen in the foreground, if any: not one already left, nor one that finished unseen. */
    private static ActivityController<? extends Activity> foreground() {
        List<ActivityController<? extends Activity>> open = new ArrayList<>(screens.values());
        ActivityController<? extends Activity> top = open.isEmpty() ? null : open.get(open.size() - 1);
        return top != null && ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(top.get()) == Stage.RESUMED
                ? top : null;
    }

    /** Taps an enabled view and opens the screen that it starts. */
    public static Activity next(Activity from, View button) throws Exception {
        pass(2);
        assertTrue(button.isEnabled());
        assertTrue(button.performClick());
        return next(from);
    }

    public static Activity next(Activity from, int buttonId) throws Exception {
        return next(from, from.findViewById(buttonId));
    }

    /** Back from a finished screen: it goes, and the screen below it comes back with its result if it asked for one. */
    public static Activity back(Activity finished) {
        assertTrue(finished.isFinishing());
        List<Activity> open = new ArrayList<>(screens.keySet());
        return back(open.get(open.indexOf(finished) - 1), null);
    }

    /** A screen of the stack started again with CLEAR_TOP: the screens above it close, and it gets the intent. */
    public static Activity back(Intent intent) {
        List<Activity> open = new ArrayList<>(screens.keySet());
        for (int i = open.size() - 1; i >= 0; i--) {
            if (open.get(i).getClass().getName().equals(intent.getComponent().getClassName())) {
                return back(open.get(i), intent);
            }
        }
        throw new AssertionError("no screen for " + intent);
    }

    private static Activity back(Activity below, Intent intent) {
        List<Activity> open = new ArrayList<>(screens.keySet());
        List<Activity> above = open.subList(open.indexOf(below) + 1, open.size());
        Activity top = above.get(above.size() - 1);
        screens.get(top).pause();
        ActivityController<? extends Activity> screen = screens.get(below);
        if (intent != null) {
            screen.newIntent(intent);
        }
        screen.restart();
        if (callers.get(top) == below) {
            shadowOf(below).callOnActivityResult(requestCodes.get(top), shadowOf(top).getResultCode(),
                    shadowOf(top).getResultIntent());
        }
        screen.resume();
        for (int i = above.size() - 1; i >= 0; i--) {
            screens.remove(above.get(i)).stop().destroy();
        }
        return below;
    }

    /** Lets the given seconds pass on the main looper, as a user's pause between taps. */
    public static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Runs the main looper until the condition holds (network calls, tasks and jobs finish on other threads), doing
     * the host's part for services meanwhile: a started service is created, then given each of its intents, and
     * destroyed when stopped.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            hostServices();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    private static void hostServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent stopped; (stopped = app.getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> running = services.remove(stopped.getComponent().getClassName());
            if (running != null) {
                running.destroy();
            }
        }
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            started.add(intent);
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                try {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            services.get(name).withIntent(intent).startCommand(0, ++startId);
        }
    }

    // ---------------------------------------------------------------- the driver's routes

    /** The driver (ana) starts her route from another device, as J19 does. */
    public static void startRoute(long routeId) throws Exception {
        call("PUT", "driver/1.0/routes/" + routeId + "/start", token("ana", "ana-pass"), null);
    }

    /** Logs in as ana and opens her route of that id from the home screen. */
    public static Activity openRoute(long routeId) throws Exception {
        Activity home = logIn("ana", "ana-pass");
        View[] row = new View[1];
        await(() -> (row[0] = row(home.findViewById(R.id.recycler_view_route_list), "Route " + routeId)) != null);
        return next(home, row[0]);
    }

    /** The driver started the route earlier (J19), logs in as ana, opens it and taps the stop of that name. */
    public static Activity openWaypoint(long routeId, String name) throws Exception {
        startRoute(routeId);
        return openWaypoint(openRoute(routeId), name);
    }

    /** Taps the stop of that name in the route's lists and returns its details screen. */
    public static Activity openWaypoint(Activity route, String name) throws Exception {
        View[] row = new View[1];
        await(() -> (row[0] = waypointRow(route, name)) != null);
        return next(route, row[0]);
    }

    /** The row of a stop: pending stops whose window ends within the hour are in the priority list, the rest in the other. */
    public static View waypointRow(Activity route, String name) {
        View row = row(route.findViewById(R.id.recycler_view_priority_waypoint_list), name);
        return row != null ? row : row(route.findViewById(R.id.recycler_view_waypoint_list), name);
    }

    /** Opens the route (not started) and takes its van-inbound scan action. */
    public static Activity openScan(long routeId) throws Exception {
        Activity route = openRoute(routeId);
        View scan = route.findViewById(R.id.linear_layout_action_button_scan);
        await(() -> scan.getVisibility() == View.VISIBLE);
        return next(route, scan);
    }

    // ---------------------------------------------------------------- the backend and the device's state

    /** A call to the backend as another client makes it; returns the answer's data. */
    public static JsonObject call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        http.setRequestMethod(method);
        if (token != null) {
            http.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, http.getResponseCode());
        return JsonParser.parseString(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
    }

    /** A driver's access token, from a log-in on another device. */
    public static String token(String user, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("username", user);
        body.addProperty("password", password);
        return call("POST", "driver/1.0/login", null, body.toString()).get("accessToken").getAsString();
    }

    /** A job of a route as the server now holds it. */
    public static JsonObject serverJob(long routeId, long jobId) {
        for (JsonElement waypoint : server.route(routeId).getAsJsonArray("waypoints")) {
            for (JsonElement job : waypoint.getAsJsonObject().getAsJsonArray("jobs")) {
                if (job.getAsJsonObject().get("id").getAsLong() == jobId) {
                    return job.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no job " + jobId);
    }

    /** An order of a route as the server now holds it. */
    public static JsonObject serverOrder(long routeId, String trackingId) {
        for (JsonElement waypoint : server.route(routeId).getAsJsonArray("waypoints")) {
            for (JsonElement job : waypoint.getAsJsonObject().getAsJsonArray("jobs")) {
                for (JsonElement order : job.getAsJsonObject().getAsJsonArray("orders")) {
                    if (order.getAsJsonObject().get("tracking_id").getAsString().equals(trackingId)) {
                        return order.getAsJsonObject();
                    }
                }
            }
        }
        throw new AssertionError("no order " + trackingId);
    }

    public static SharedPreferencesRepositoryImpl prefs() {
        return new SharedPreferencesRepositoryImpl(RuntimeEnvironment.getApplication());
    }

    public static DaoSession db() {
        return NVDriverApplication.getDaoMaster().newSession();
    }

    /** The driver's phone has a GPS fix at this place. */
    public static void standAt(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).setLastKnownLocation(provider, fix);
            shadowOf(manager).simulateLocation(provider, fix);
        }
    }

    // ---------------------------------------------------------------- what the screen shows

    /** The shown dialog with this message, or null. */
    public static AlertDialog dialog(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The dialog fragment of a screen with this tag, or null. */
    public static DialogFragment dialog(Activity screen, String tag) {
        return (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The shown text view under a view with this text (in any case), or null. */
    public static TextView find(View view, String text) {
        return find(view, t -> t.isShown() && t.getText().toString().equalsIgnoreCase(text));
    }

    private static TextView find(View view, Predicate<TextView> test) {
        if (view instanceof TextView && test.test((TextView) view)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list (laid out first) with a text ending with this one, or null. */
    public static View row(ViewGroup list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), t -> t.getText().toString().endsWith(text)) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The row of a pickup screen's parcel list that shows this tracking id, its panel opened first if folded. */
    public static View parcelRow(Activity screen, int listId, String trackingId) {
        RecyclerView list = screen.findViewById(listId);
        if (list.getVisibility() != View.VISIBLE) {
            pass(1);
            ((ViewGroup) list.getParent()).getChildAt(0).performClick();
        }
        View row = row(list, trackingId);
        assertNotNull(trackingId, row);
        return row;
    }

    /** A list sized to its rows ends where its last row ends: no row is cut off and no space is left below. */
    public static void assertSizedToItsRows(ListView list) {
        assertEquals(list.getAdapter().getCount(), list.getChildCount());
        assertEquals(list.getHeight(), list.getChildAt(list.getChildCount() - 1).getBottom());
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1000, view.getMeasuredHeight());
    }

    // ---------------------------------------------------------------- the driver's hands

    /** Taps the row that shows this text (a failure reason). */
    public static void pick(Activity screen, String text) {
        View row = find(screen.getWindow().getDecorView(), text);
        while (row != null && !row.hasOnClickListeners()) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        assertNotNull(text, row);
        pass(2);
        row.performClick();
        pass(1);
    }

    /** A hardware scanner types the code into the field and presses Enter. */
    public static void type(View input, String code) {
        ((EditText) input).setText(code);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        pass(1);
    }

    public static void type(Activity screen, int inputId, String code) {
        type(screen.findViewById(inputId), code);
    }

    /** Types into a field of a screen's dialog and presses Enter. */
    public static void enter(Activity screen, String dialogTag, int fieldId, String text) {
        type(dialog(screen, dialogTag).getDialog().findViewById(fieldId), text);
    }

    /** The camera's surface comes up for the screen or tab that holds it, and its preview shows the barcode. */
    public static void showToCamera(SurfaceHolder.Callback holder, SurfaceView surface, String code) {
        holder.surfaceCreated(surface.getHolder());
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(holder, "cameraManager"), "camera");
        shadowOf(camera).invokePreviewCallback(frameShowing(code));
    }

    /** A 640x480 NV21 preview frame which, turned 90° clockwise as the camera stack turns it, shows the barcode upright. */
    private static byte[] frameShowing(String text) {
        int width = 640, height = 480;
        BitMatrix matrix = new Code128Writer().encode(text, BarcodeFormat.CODE_128, 400, 160);
        int left = (height - matrix.getWidth()) / 2, top = (width - matrix.getHeight()) / 2;
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int column = height - 1 - y - left, row = x - top;
                boolean black = column >= 0 && column < matrix.getWidth() && row >= 0 && row < matrix.getHeight()
                        && matrix.get(column, row);
                frame[x + y * width] = (byte) (black ? 16 : 235);
            }
        }
        return frame;
    }

    /** On a stepper screen the driver goes Next to its stamp step, scans the stamp, goes Next to finish and is back below. */
    public static Activity stampAndFinish(Activity stepper, String stamp) throws Exception {
        stepper.findViewById(R.id.linear_layout_next_stepper).performClick();
        type(stepper, R.id.edit_scan_barcode, stamp);
        pass(2);
        stepper.findViewById(R.id.linear_layout_next_stepper).performClick();
        return back(stepper);
    }

    /** The signer draws a stroke on the receipt's pad and the driver agrees; returns the screen that then opens. */
    public static Activity signAndAgree(Activity receipt) throws Exception {
        View pad = receipt.findViewById(R.id.sign_pad);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 10 + i * 15, 10 + i * 8, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 160, 90, 0));
        pass(2);
        receipt.findViewById(R.id.button_agreement).performClick();
        pass(3);
        return next(receipt);
    }

    /** Without a GPS fix at the stop the app asks, and the driver goes on. */
    public static void awayFromTheStopAnyway() {
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(gps.isShowing());
        assertEquals(gps.getContext().getString(R.string.gps_check_title), shadowOf(gps).getTitle().toString());
        gps.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        pass(1);
    }
}
