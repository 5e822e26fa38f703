/*
 * Robolectric tests of the work a driver's session sets going: route sync on a notification task,
 * the sign-up link, logout, token refresh, forced update, settings sync, trusted time, push
 * tokens, connectivity alerts and location upload. Each test gets a fresh stub backend through the
 * TestApp.backend rule. It drives the app with TestApp's launch, logIn and next helpers, then
 * checks preferences, the local database, started services or the stub server's records. Work on
 * other threads is only checked after TestApp.await, which runs the main looper and hosts started
 * services until a condition holds; the private last helper reads the service starts that this
 * hosting records.
 */
package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static weldadex.swiftninja.TestApp.prefs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.instacart.library.truetime.TrueTimeRx;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import weldadex.swiftninja.services.FcmInstanceIdService;
import weldadex.swiftninja.services.RouteService;
import weldadex.swiftninja.utils.DateTimeUtil;
import weldadex.swiftninja.views.activities.HomeActivity;
import weldadex.swiftninja.views.activities.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    /**
     * Before each test the rule replaces the stub server and clears TestApp's recorded screens and
     * service starts. After it, the rule waits until the server's answer count has not changed for
     * 200 ms, so no call from one test is answered during the next.
     */
    @Rule
    public final TestRule backend = TestApp.backend();

    @Test
    public void logInOpensHomeWithTheDriversSession() throws Exception {
        // logIn grants the permissions, launches the login screen, fills both fields, taps login
        // and opens whatever screen that tap starts.
        Activity home = TestApp.logIn("ana", "ana-pass");

        assertTrue(home instanceof HomeActivity);
        assertTrue(prefs().isLoggedIn());
        // The seed's driver ana has id 101; later tests read the server's record of that driver by
        // this id.
        assertEquals(101L, (long) prefs().getDriverId());
    }

    @Test
    public void launchOfALoggedInDriverFollowsTheNotificationTask() throws Exception {
        TestApp.logIn("ana", "ana-pass");

        // A second launch while logged in carries a task extra; the login screen must finish at
        // once and hand over to Home.
        Activity login = TestApp.launch(new Intent().putExtra("task", "SYNC_ROUTES"));

        assertTrue(login.isFinishing());
        assertTrue(TestApp.next(login) instanceof HomeActivity);
        // An always-true condition still runs one looper pass and one round of service hosting, so
        // Home's RouteService start is in TestApp.started before last reads it.
        TestApp.await(() -> true);
        assertTrue(last(RouteService.class).getBooleanExtra("isSyncOnlyRoutes", false));
        assertFalse(prefs().isPendingRouteSync());
    }

    @Test
    public void signUpLinkOpensTheRegistrationPageAfterARetry() throws Exception {
        // With app_settings set to null the login screen is expected to show its retry text and
        // hide the link; the value this returns is kept and put back before the retry.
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

        // The intent is read directly, not through TestApp.next, which skips intents that name no
        // component, as a browser view intent does.
        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/driver-sign-up", browser.getDataString());
    }

    @Test
    public void logOutFromTheDrawerClearsTheSessionAndReturnsToLogin() throws Exception {
        Activity home = TestApp.logIn("ana", "ana-pass");
        RecyclerView list = home.findViewById(R.id.recycler_view_route_list);
        // Home counts as settled once its route list holds two rows; the server must by then hold
        // the driver's push token, so its removal below is the logout's doing.
        TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(TestApp.server.driver(101).has("fcm_registration_token"));

        RecyclerView drawer = home.findViewById(R.id.recycler_view_drawer);
        // The drawer row at adapter position 5 is the one tapped here; the screen it starts must
        // be Login, open and not finishing.
        drawer.findViewHolderForAdapterPosition(5).itemView.performClick();
        Activity next = TestApp.next(home);

        assertTrue(next instanceof LoginActivity);
        assertFalse(next.isFinishing());
        assertFalse(prefs().isLoggedIn());
        // Logging out must leave an empty access token, no stored routes and no push token on the
        // server's driver record.
        assertEquals("", prefs().getAccessToken());
        assertEquals(0, TestApp.db().getRouteDao().count());
        assertFalse(TestApp.server.driver(101).has("fcm_registration_token"));
    }

    @Test
    public void expiringAccessTokenIsRefreshedBeforeTheDeviceUpdate() throws Exception {
        // Tokens that live half a minute are within the app's one-minute margin from the start.
        TestApp.server.setSetting("token_ttl_seconds", 30);
        TestApp.logIn("ana", "ana-pass");
        String loginToken = prefs().getAccessToken();
        // Once the server's tokens are expired, the device record that appears next must be paired
        // with a stored token that differs from the login one.
        TestApp.server.expireTokens();

        TestApp.await(() -> TestApp.server.device(TestApp.IMEI) != null);

        assertNotEquals(loginToken, prefs().getAccessToken());
        assertEquals(101L, TestApp.server.device(TestApp.IMEI).get("driver_id").getAsLong());
    }

    @Test
    public void newerTargetVersionForcesAnUpdateFromHome() throws Exception {
        // The test expects this code to be newer than the running app, so Home must show the
        // forced-update dialog.
        TestApp.server.setSetting("target_app_version_code", 501400001);
        Activity home = TestApp.logIn("ana", "ana-pass");
        String message = home.getString(R.string.message_force_app_update);

        TestApp.await(() -> TestApp.dialog(message) != null);
        AlertDialog dialog = TestApp.dialog(message);
        // The dialog cannot be dismissed; its positive button opens the store page of the app's
        // own package and finishes Home.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> shadowOf(home).peekNextStartedActivity() != null);

        assertEquals("market://details?id=weldadex.swiftninja", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());
        // The target is also kept in preferences, not only shown.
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
        // The last sync is put 7 × 3,600,000 = 25,200,000 ms back, past six hours, so opening Home
        // must sync again; the wait ends once the stored sync time is at least the time taken
        // before.
        prefs().setLastMillisAppSettingsSync(before - 7 * 60 * 60 * 1000L);

        // launch closes the open screens, and next opens the screen the login screen starts for a
        // driver already logged in.
        TestApp.next(TestApp.launch(null));
        TestApp.await(() -> prefs().getLastMillisAppSettingsSync() >= before);

        assertEquals("https://example.com/join", prefs().getDriverSignUpUrl());
        assertEquals("LARGE", prefs().getMaxParcelSizeLimit());
        assertEquals(500.0, prefs().getMaxParcelCodLimit(), 0);
    }

    @Test
    public void trustedTimeIsSyncedFromTheLoginScreen() throws Exception {
        TestApp.launch(null);
        // TrueTime is not yet ready right after launch, so its initialization happens in the
        // background.
        assertFalse(TrueTimeRx.isInitialized());

        TestApp.await(TrueTimeRx::isInitialized);
        // The start count is taken once TrueTime is ready and compared after one more pass, so
        // initializing must start no further service; the app's clock must then be within a minute
        // of the system clock.
        int starts = TestApp.started.size();
        long now = DateTimeUtil.getCurrentTimeMillis();
        TestApp.await(() -> true);

        assertEquals(starts, TestApp.started.size());
        assertTrue(Math.abs(now - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void refreshedPushTokenReachesTheServer() throws Exception {
        TestApp.logIn("ana", "ana-pass");
        FirebaseInstanceId firebase = FirebaseInstanceId.getInstance();
        // The token uploaded at login must equal the current instance token.
        assertEquals(firebase.getToken(), TestApp.server.driver(101).get("fcm_registration_token").getAsString());

        // Firebase rotates the token and tells the app.
        firebase.deleteInstanceId();
        String token = firebase.getToken();
        // The service is built and created directly and onTokenRefresh is called on it, so
        // TestApp's service hosting plays no part in delivering this refresh.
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

        // With no active network a connectivity broadcast goes out; one second on the looper lets
        // the receiver post both the notification and the snackbar.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.pass(1);

        assertEquals(1, shadowOf(notifications).size());
        assertEquals(noConnection, shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
        assertNotNull(TestApp.find(home.getWindow().getDecorView(), noConnection));

        // Putting back the saved network info and broadcasting again must cancel the notification
        // and remove the snackbar text.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.pass(1);

        assertEquals(0, shadowOf(notifications).size());
        assertNull(TestApp.find(home.getWindow().getDecorView(), noConnection));
    }

    @Test
    public void driverLocationGoesUpstream() throws Exception {
        Activity home = TestApp.logIn("ana", "ana-pass");
        // Messages already sent are cleared, so index 0 below is one sent after the simulated fix.
        FirebaseMessaging.SENT_MESSAGES.clear();

        LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // Home has started the location service, which listens for fixes.
        TestApp.await(() -> !shadowOf(locations).getLocationUpdateListeners().isEmpty());
        Location fix = new Location(locations.getBestProvider(new Criteria(), true));
        fix.setLatitude(13.7563);
        fix.setLongitude(100.5018);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the registered listeners, which must lead to an
        // upstream message.
        shadowOf(locations).simulateLocation(fix);
        TestApp.await(() -> !FirebaseMessaging.SENT_MESSAGES.isEmpty());

        RemoteMessage message = FirebaseMessaging.SENT_MESSAGES.get(0);
        // The message goes to the sender id's gcm.googleapis.com address and its id starts with
        // driver id 101. The coordinates travel as strings, here 13.7563 and 100.5018, and the
        // latitude is also stored as the last known position.
        assertEquals(home.getString(R.string.gcm_defaultSenderId) + "@gcm.googleapis.com", message.getTo());
        assertTrue(message.getMessageId().startsWith("101"));
        assertEquals("LOCATION", message.getData().get("topic"));
        assertEquals("101", message.getData().get("driver_id"));
        assertEquals("13.7563", message.getData().get("latitude"));
        assertEquals("100.5018", message.getData().get("longitude"));
        assertEquals(13.7563, prefs().getLastKnownLatitude(), 0);
    }

    /** The last start of a service that the app asked for. */
    private static Intent last(Class<?> service) {
        // The whole list is scanned and the last match kept, so a service started several times
        // gives its newest intent, and null when it never started.
        Intent last = null;
        for (Intent intent : TestApp.started) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                last = intent;
            }
        }
        return last;
    }
}
