package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.Service;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.MessageDao;
import weldadex.swiftninja.dao.OrderDao;
import weldadex.swiftninja.dao.RouteDao;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.services.AccessTokenService;
import weldadex.swiftninja.services.FcmFirebaseMessagingService;
import weldadex.swiftninja.services.RouteService;
import weldadex.swiftninja.sharedpreferences.SharedPreferencesRepositoryImpl;
import weldadex.swiftninja.views.activities.HandoverActivity;
import weldadex.swiftninja.views.activities.MessageActivity;
import weldadex.swiftninja.views.activities.MessengerActivity;
import weldadex.swiftninja.views.activities.RouteSelectionActivity;
import weldadex.swiftninja.views.activities.WaypointActivity;

@RunWith(RobolectricTestRunner.class)
public class HandoverMessageJobsTest {

    private static final List<Class<? extends Service>> HOSTED = Arrays.asList(RouteService.class, AccessTokenService.class);
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    @Before
    public void setUp() throws Exception {
        TestApp.startBackend();
    }

    @Test
    public void handoverToAChosenRouteMovesTheParcelAndOpensThatRoute() throws Exception {
        Activity scanScreen = drawerRow(home("ana", "ana-pass", 2), 3);
        scan(scanScreen, "trk20001");
        Activity handover = next(scanScreen, R.id.button_action_end_scan);
        assertTrue(handover instanceof HandoverActivity);
        Activity selection = next(handover, R.id.linear_layout_deliver_today);
        assertTrue(selection instanceof RouteSelectionActivity);
        RecyclerView routes = selection.findViewById(R.id.recycler_view_route_selection);
        routes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_view_route_selection).performClick();
        TestApp.pass(2);
        selection.findViewById(R.id.linear_layout_button_complete_transfer).performClick();
        await(() -> selection.findViewById(R.id.linear_layout_handover_complete_layout).getVisibility() == View.VISIBLE);
        TestApp.pass(2);

        Activity waypoints = next(selection);
        assertTrue(waypoints instanceof WaypointActivity);
        assertEquals(5002, waypoints.getIntent().getIntExtra("routeId", 0));
        DaoSession db = NVDriverApplication.getDaoMaster().newSession();
        Order moved = db.getOrderDao().queryBuilder().where(OrderDao.Properties.TrackingId.eq("TRK20001")).unique();
        Route route = db.getRouteDao().queryBuilder().where(RouteDao.Properties.Id.eq(5002L)).unique();
        assertEquals(route.getRouteId(), moved.getJob().getWaypoint().getRouteId());
    }

    @Test
    public void handoverOfAnUnknownParcelShowsTheFailedTrackingIds() throws Exception {
        Activity scanScreen = drawerRow(home("ben", "ben-pass", 1), 3);
        scan(scanScreen, "nosuch1");
        scan(scanScreen, "trk10001");
        Activity handover = next(scanScreen, R.id.button_action_end_scan);
        TestApp.pass(2);
        handover.findViewById(R.id.linear_layout_transfer_to_driver).performClick();

        DialogFragment[] dialog = new DialogFragment[1];
        await(() -> (dialog[0] = (DialogFragment) ((FragmentActivity) handover).getSupportFragmentManager()
                .findFragmentByTag("invalidScan")) != null);
        TestApp.pass(1);
        RecyclerView failed = dialog[0].getDialog().findViewById(R.id.recycler_view_invalid_scans);
        assertEquals(1, failed.getAdapter().getItemCount());
        assertEquals("NOSUCH1", ((TextView) failed.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.text_view_invalid_scan)).getText().toString());
    }

    @Test
    public void inboxShowsTheFirstPageAndASwipeTheNext() throws Exception {
        Activity inbox = drawerRow(home("ana", "ana-pass", 2), 2);
        TextView count = inbox.findViewById(R.id.text_view_message_count);
        TextView unread = inbox.findViewById(R.id.text_view_unread_count);
        await(() -> count.getText().toString().equals("10"));
        assertEquals("8", unread.getText().toString());

        pullDown(inbox.findViewById(R.id.message_list_swipe_refresh_layout));
        await(() -> count.getText().toString().equals("2"));
        assertEquals("0", unread.getText().toString());
        RecyclerView list = inbox.findViewById(R.id.recycler_view_message_list);
        assertEquals("Hub closes at 10 pm today.", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.text_view_message)).getText().toString());
    }

    @Test
    public void readingAMessageSendsItsReadTime() throws Exception {
        Activity inbox = drawerRow(home("ana", "ana-pass", 2), 2);
        RecyclerView list = inbox.findViewById(R.id.recycler_view_message_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        TestApp.pass(2);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity message = next(inbox);

        assertTrue(message instanceof MessageActivity);
        assertEquals("Urgent: return van keys by 11 pm.",
                ((TextView) message.findViewById(R.id.text_view_message)).getText().toString());
        Message read = NVDriverApplication.getDaoMaster().newSession().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Id.eq(40012L)).unique();
        assertNotNull(read.getReadTime());
        assertEquals((long) read.getReadTime(), serverMessage(40012).get("read_time").getAsLong());
    }

    @Test
    public void inboxPushIsStoredAndShownOnTheCurrentScreen() throws Exception {
        home("ana", "ana-pass", 2);
        push("SHOW_INBOX", "message_receipt", "{\"message_id\":40013,\"message\":\"Gate B is closed.\","
                + "\"sender_name\":\"Dispatch\",\"is_priority\":true,\"sent_time\":1765043200000}");

        Message stored = NVDriverApplication.getDaoMaster().newSession().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Id.eq(40013L)).unique();
        assertEquals("Gate B is closed.", stored.getMessage());
        assertNull(stored.getReadTime());
        TestApp.pass(1);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shown.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.gcm_message_title) + " Dispatch",
                shadowOf(shown).getTitle().toString());
    }

    @Test
    public void aRepeatedInboxPushIsStoredAndShownOnce() throws Exception {
        home("ana", "ana-pass", 2);
        String receipt = "{\"message_id\":40013,\"message\":\"Gate B is closed.\",\"sender_name\":\"Dispatch\",\"sent_time\":1765043200000}";
        push("SHOW_INBOX", "message_receipt", receipt);
        TestApp.pass(1);
        int dialogs = ShadowDialog.getShownDialogs().size();
        push("SHOW_INBOX", "message_receipt", receipt);
        TestApp.pass(1);

        assertEquals(1, NVDriverApplication.getDaoMaster().newSession().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Id.eq(40013L)).count());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void routeSyncPushOnHomeSyncsAtOnce() throws Exception {
        Activity home = home("ana", "ana-pass", 2);
        String ben = login("ben", "ben-pass");
        call("POST", "/driver/2.0/routes-orders-transfers", ben,
                "{\"route_id\":5003,\"orders\":[{\"tracking_id\":\"TRK10001\",\"inbound_type\":\"TRUCK\"}]}");

        push("SYNC_ROUTES", "driver_id", "101");
        String updated = home.getString(R.string.routes_updated_message);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && updated.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertEquals(0, NVDriverApplication.getDaoMaster().newSession().getOrderDao().queryBuilder()
                .where(OrderDao.Properties.TrackingId.eq("TRK10001")).count());
    }

    @Test
    public void routeSyncPushIsDroppedForAnotherDriverAndPendingOffTheSyncScreens() throws Exception {
        Activity home = home("ana", "ana-pass", 2);
        SharedPreferencesRepositoryImpl prefs = new SharedPreferencesRepositoryImpl(home);
        Activity scanScreen = drawerRow(home, 3);

        push("SYNC_ROUTES", "driver_id", "102");
        assertFalse(prefs.isPendingRouteSync());
        push("SYNC_ROUTES", "driver_id", "101");
        TestApp.pass(1);
        assertTrue(prefs.isPendingRouteSync());
        assertFalse(prefs.isRouteSyncing());

        scanScreen.findViewById(R.id.toolbar_back_button).performClick();
        assertTrue(scanScreen.isFinishing());
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnRestart(home);
        host.callActivityOnStart(home);
        host.callActivityOnResume(home);
        String updated = home.getString(R.string.routes_updated_message);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && updated.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertFalse(prefs.isPendingRouteSync());
    }

    /** Logs in and waits for the driver's routes to be stored, as the home screen leaves them. */
    private Activity home(String user, String password, int routes) throws Exception {
        Activity home = TestApp.logIn(user, password);
        await(() -> NVDriverApplication.getDaoMaster().newSession().getRouteDao().count() == routes
                && !new SharedPreferencesRepositoryImpl(home).isRouteSyncing());
        return home;
    }

    /** Taps a row of the screen's navigation drawer and opens the screen it starts. */
    private Activity drawerRow(Activity activity, int position) throws Exception {
        RecyclerView drawer = activity.findViewById(R.id.recycler_view_drawer);
        TestApp.pass(2);
        drawer.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.drawer_row_id).performClick();
        return next(activity);
    }

    /** What a hardware scanner types into the scanner tab. */
    private static void scan(Activity scanScreen, String code) {
        EditText input = scanScreen.findViewById(R.id.edit_text_scan_input);
        input.setText(code);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** What the layout calls once the user has pulled it down (Robolectric draws no spinner to end the pull). */
    private static void pullDown(SwipeRefreshLayout layout) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    /** What Firebase does with a data push: hands it to the app's messaging service. */
    private static void push(String task, String key, String value) {
        Map<String, String> data = new HashMap<>();
        data.put("task", task);
        data.put(key, value);
        Robolectric.setupService(FcmFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
    }

    private Activity next(Activity from, int buttonId) throws Exception {
        TestApp.pass(2);
        from.findViewById(buttonId).performClick();
        return next(from);
    }

    /** TestApp.next with the started services run meanwhile; the screen left behind is paused and stopped, as the host does. */
    private Activity next(Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(from);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(from);
        return TestApp.next(from);
    }

    /** TestApp.await with the started services run as the host runs them. */
    private void await(BooleanSupplier condition) throws Exception {
        TestApp.await(() -> {
            try {
                hostServices();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return condition.getAsBoolean();
        });
    }

    /** The host's part for the services these jobs use: runs each started one and ends each stopped one. */
    private void hostServices() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent stopped; (stopped = app.getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> running = services.remove(Class.forName(stopped.getComponent().getClassName()));
            if (running != null) {
                running.destroy();
            }
        }
        for (Intent started; (started = app.getNextStartedService()) != null; ) {
            Class<?> type = Class.forName(started.getComponent().getClassName());
            if (HOSTED.contains(type)) {
                services.computeIfAbsent(type, t -> Robolectric.buildService(t.asSubclass(Service.class), null).create())
                        .withIntent(started).startCommand(0, ++startId);
            }
        }
    }

    private static String login(String user, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("username", user);
        body.addProperty("password", password);
        return call("POST", "/driver/1.0/login", null, body.toString()).get("accessToken").getAsString();
    }

    /** The message as the server holds it for the logged-in driver. */
    private static JsonObject serverMessage(long id) throws Exception {
        String token = new SharedPreferencesRepositoryImpl(RuntimeEnvironment.getApplication()).getAccessToken();
        for (JsonElement m : call("GET", "/driver/1.0/messages?page=1", token, null).getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("id").getAsLong() == id) {
                return m.getAsJsonObject();
            }
        }
        throw new AssertionError("no message " + id);
    }

    /** A call to the backend as another client would make it; returns the answer's data. */
    private static JsonObject call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + TestApp.server.port() + path).openConnection();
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
}
