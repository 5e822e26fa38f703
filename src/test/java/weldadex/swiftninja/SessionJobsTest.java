package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.instacart.library.truetime.TrueTimeRx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import weldadex.swiftninja.services.AccessTokenService;
import weldadex.swiftninja.services.AppSettingsUpdateService;
import weldadex.swiftninja.services.AppVersionUpdateService;
import weldadex.swiftninja.services.FcmInstanceIdService;
import weldadex.swiftninja.services.LocationUpdatesService;
import weldadex.swiftninja.services.LogoutService;
import weldadex.swiftninja.services.RouteService;
import weldadex.swiftninja.services.TrueTimeService;
import weldadex.swiftninja.sharedpreferences.SharedPreferencesRepositoryImpl;
import weldadex.swiftninja.utils.DateTimeUtil;
import weldadex.swiftninja.views.activities.HomeActivity;
import weldadex.swiftninja.views.activities.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    static final String IMEI = "356938035643809";

    @Before
    public void setUp() throws Exception {
        TestApp.startBackend();
        services.clear();
        started.clear();
        // The device's own identity, as a phone has one.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId(IMEI);
    }

    @Test
    public void logInOpensHomeWithTheDriversSession() throws Exception {
        Activity home = TestApp.logIn("ana", "ana-pass");

        assertTrue(home instanceof HomeActivity);
        SharedPreferencesRepositoryImpl prefs = new SharedPreferencesRepositoryImpl(home);
        assertTrue(prefs.isLoggedIn());
        assertEquals(101L, (long) prefs.getDriverId());
    }

    @Test
    public void launchOfALoggedInDriverFollowsTheNotificationTask() throws Exception {
        TestApp.logIn("ana", "ana-pass");

        Activity login = relaunch(new Intent().putExtra("task", "SYNC_ROUTES"));

        assertTrue(login.isFinishing());
        assertTrue(TestApp.next(login) instanceof HomeActivity);
        host();
        assertTrue(last(RouteService.class).getBooleanExtra("isSyncOnlyRoutes", false));
        assertFalse(prefs().isPendingRouteSync());
    }

    @Test
    public void signUpLinkOpensTheRegistrationPageAfterARetry() throws Exception {
        JsonElement seeded = TestApp.server.setSetting("app_settings", null);
        Activity login = TestApp.launch(null);
        TextView retry = login.findViewById(R.id.text_retry);
        TextView link = login.findViewById(R.id.text_link_signup);
        TestApp.await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, link.getVisibility());

        TestApp.server.setSetting("app_settings", seeded);
        retry.performClick();
        TestApp.await(() -> link.getVisibility() == View.VISIBLE);
        link.performClick();

        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/driver-sign-up", browser.getDataString());
    }

    @Test
    public void logOutFromTheDrawerClearsTheSessionAndReturnsToLogin() throws Exception {
        Activity home = TestApp.logIn("ana", "ana-pass");
        RecyclerView list = home.findViewById(R.id.recycler_view_route_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, RouteService.class, AccessTokenService.class);
        assertTrue(TestApp.server.driver(101).has("fcm_registration_token"));

        RecyclerView drawer = home.findViewById(R.id.recycler_view_drawer);
        drawer.findViewHolderForAdapterPosition(5).itemView.performClick();
        Activity next = next(home, LogoutService.class);

        assertTrue(next instanceof LoginActivity);
        assertFalse(next.isFinishing());
        assertFalse(prefs().isLoggedIn());
        assertEquals("", prefs().getAccessToken());
        assertEquals(0, routes());
        assertFalse(TestApp.server.driver(101).has("fcm_registration_token"));
    }

    @Test
    public void expiringAccessTokenIsRefreshedBeforeTheDeviceUpdate() throws Exception {
        // Tokens that live half a minute are within the app's one-minute margin from the start.
        TestApp.server.setSetting("token_ttl_seconds", 30);
        TestApp.logIn("ana", "ana-pass");
        String loginToken = prefs().getAccessToken();
        TestApp.server.expireTokens();

        await(() -> TestApp.server.device(IMEI) != null, AppVersionUpdateService.class, AccessTokenService.class);

        assertNotEquals(loginToken, prefs().getAccessToken());
        assertEquals(101L, TestApp.server.device(IMEI).get("driver_id").getAsLong());
    }

    @Test
    public void newerTargetVersionForcesAnUpdateFromHome() throws Exception {
        TestApp.server.setSetting("target_app_version_code", 501400001);
        Activity home = TestApp.logIn("ana", "ana-pass");
        String message = home.getString(R.string.message_force_app_update);

        await(() -> dialog(message) != null, AppVersionUpdateService.class, AccessTokenService.class);
        AlertDialog dialog = dialog(message);
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> shadowOf(home).peekNextStartedActivity() != null);

        assertEquals("market://details?id=weldadex.swiftninja", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());
        assertEquals(501400001, prefs().getTargetAppVersion());
    }

    @Test
    public void appSettingsAreSyncedWhenHomeOpensSixHoursLater() throws Exception {
        TestApp.logIn("ana", "ana-pass");
        JsonObject changed = new JsonObject();
        changed.addProperty("registrationUrl", "https://example.com/join");
        changed.addProperty("maxParcelSizeLimit", "LARGE");
        changed.addProperty("maxParcelCodLimit", 500.0);
        TestApp.server.setSetting("app_settings", changed);
        long before = System.currentTimeMillis();
        prefs().setLastMillisAppSettingsSync(before - 7 * 60 * 60 * 1000L);

        TestApp.next(relaunch(null));
        await(() -> prefs().getLastMillisAppSettingsSync() >= before, AppSettingsUpdateService.class);

        assertEquals("https://example.com/join", prefs().getDriverSignUpUrl());
        assertEquals("LARGE", prefs().getMaxParcelSizeLimit());
        assertEquals(500.0, prefs().getMaxParcelCodLimit(), 0);
    }

    @Test
    public void trustedTimeIsSyncedFromTheLoginScreen() throws Exception {
        TestApp.launch(null);
        assertFalse(TrueTimeRx.isInitialized());

        await(TrueTimeRx::isInitialized, TrueTimeService.class);
        host();
        int starts = started.size();
        long now = DateTimeUtil.getCurrentTimeMillis();
        host();

        assertEquals(starts, started.size());
        assertTrue(Math.abs(now - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void refreshedPushTokenReachesTheServer() throws Exception {
        TestApp.logIn("ana", "ana-pass");
        FirebaseInstanceId firebase = FirebaseInstanceId.getInstance();
        assertEquals(firebase.getToken(), TestApp.server.driver(101).get("fcm_registration_token").getAsString());

        // Firebase rotates the token and tells the app.
        firebase.deleteInstanceId();
        String token = firebase.getToken();
        Robolectric.buildService(FcmInstanceIdService.class).create().get().onTokenRefresh();

        TestApp.await(() -> token.equals(TestApp.server.driver(101).get("fcm_registration_token").getAsString()));
    }

    @Test
    public void lostConnectionShowsSnackbarAndNotificationUntilBackOnline() throws Exception {
        Activity home = TestApp.logIn("ana", "ana-pass");
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        String noConnection = home.getString(R.string.snackbar_no_connection);

        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.pass(1);

        assertEquals(1, shadowOf(notifications).size());
        assertEquals(noConnection, shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
        assertNotNull(find(home.getWindow().getDecorView(), noConnection));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.pass(1);

        assertEquals(0, shadowOf(notifications).size());
        assertNull(find(home.getWindow().getDecorView(), noConnection));
    }

    @Test
    public void driverLocationGoesUpstream() throws Exception {
        Activity home = TestApp.logIn("ana", "ana-pass");
        FirebaseMessaging.SENT_MESSAGES.clear();
        host(LocationUpdatesService.class);

        LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(locations.getBestProvider(new Criteria(), true));
        fix.setLatitude(13.7563);
        fix.setLongitude(100.5018);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        TestApp.await(() -> !FirebaseMessaging.SENT_MESSAGES.isEmpty());

        RemoteMessage message = FirebaseMessaging.SENT_MESSAGES.get(0);
        assertEquals(home.getString(R.string.gcm_defaultSenderId) + "@gcm.googleapis.com", message.getTo());
        assertTrue(message.getMessageId().startsWith("101"));
        assertEquals("LOCATION", message.getData().get("topic"));
        assertEquals("101", message.getData().get("driver_id"));
        assertEquals("13.7563", message.getData().get("latitude"));
        assertEquals("100.5018", message.getData().get("longitude"));
        assertEquals(13.7563, prefs().getLastKnownLatitude(), 0);
    }

    // ---------------------------------------------------------------- the host's part

    private static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /** Every service start the app asked for, in order. */
    static final List<Intent> started = new ArrayList<>();
    private static int startId;

    /**
     * The system's part for the given services: runs each one the app starts and ends each one it stops. The
     * others are only noted in {@link #started}: they belong to other jobs.
     */
    static void host(Class<?>... hosted) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent stopped; (stopped = app.getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> running = services.remove(Class.forName(stopped.getComponent().getClassName()));
            if (running != null) {
                running.destroy();
            }
        }
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            started.add(intent);
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            if (!Arrays.asList(hosted).contains(type)) {
                continue;
            }
            ServiceController<? extends Service> running = services.get(type);
            if (running == null || IntentService.class.isAssignableFrom(type)) {
                running = Robolectric.buildService(type, intent).create();
                services.put(type, running);
            }
            running.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** TestApp.await with the given services hosted meanwhile. */
    static void await(BooleanSupplier condition, Class<?>... hosted) throws Exception {
        TestApp.await(() -> {
            try {
                host(hosted);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return condition.getAsBoolean();
        });
    }

    /** TestApp.next with the given services hosted meanwhile. */
    static Activity next(Activity from, Class<?>... hosted) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null, hosted);
        return TestApp.next(from);
    }

    /**
     * Opens the launcher again as Android does: a screen that finishes in onCreate goes no further, so a logged-in
     * driver's login screen never resumes.
     */
    static Activity relaunch(Intent extras) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (extras != null) {
            launch.putExtras(extras);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        return controller.get();
    }

    /** The last start of a service that the app asked for. */
    static Intent last(Class<?> service) {
        Intent last = null;
        for (Intent intent : started) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                last = intent;
            }
        }
        return last;
    }

    static SharedPreferencesRepositoryImpl prefs() {
        return new SharedPreferencesRepositoryImpl(RuntimeEnvironment.getApplication());
    }

    static long routes() {
        return NVDriverApplication.getDaoMaster().newSession().getRouteDao().count();
    }

    /** The shown dialog with this message, or null. */
    static AlertDialog dialog(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The shown text view with this text under a view, or null. */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
