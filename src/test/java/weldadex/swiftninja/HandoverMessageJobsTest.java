/*
 * Drives the driver app end to end under Robolectric against the backend from the TestApp rule. It
 * checks screens, the local database reached through db() and the server reached through
 * TestApp.call and serverOrder. The tests cover a scan handover to a chosen route, a transfer,
 * undoing a scan, paging and reading inbox messages, and data pushes handed straight to
 * FcmFirebaseMessagingService for inbox receipts and route syncs. Every test starts with home,
 * which waits until the driver's routes are stored and no route sync is running, so later steps
 * start from a settled database. The private helpers wrap the repeated drawer taps, dialog checks
 * and server lookups.
 */
package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static weldadex.swiftninja.TestApp.await;
import static weldadex.swiftninja.TestApp.db;
import static weldadex.swiftninja.TestApp.latestDialogMessage;
import static weldadex.swiftninja.TestApp.next;
import static weldadex.swiftninja.TestApp.prefs;
import static weldadex.swiftninja.TestApp.text;
import static weldadex.swiftninja.TestApp.type;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import weldadex.swiftninja.dao.MessageDao;
import weldadex.swiftninja.dao.OrderDao;
import weldadex.swiftninja.dao.RouteDao;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.services.FcmFirebaseMessagingService;
import weldadex.swiftninja.views.activities.HandoverActivity;
import weldadex.swiftninja.views.activities.MessageActivity;
import weldadex.swiftninja.views.activities.RouteSelectionActivity;
import weldadex.swiftninja.views.activities.WaypointActivity;

@RunWith(RobolectricTestRunner.class)
public class HandoverMessageJobsTest {

    /**
     * JUnit applies this rule around each test method; the server-side checks in assertMoved and
     * serverMessage read the backend it provides.
     */
    @Rule
    public final TestRule backend = TestApp.backend();

    @Test
    public void handoverToAChosenRouteMovesTheKnownParcelNamesTheUnknownAndOpensThatRoute() throws Exception {
        // ana is logged in with two stored routes, and drawer row 3 opens the scan screen. An
        // unknown id is typed before a known one, so one handover exercises both outcomes.
        Activity scanScreen = drawerRow(home("ana", "ana-pass", 2), 3);
        type(scanScreen, R.id.edit_text_scan_input, "nosuch1");
        type(scanScreen, R.id.edit_text_scan_input, "trk20001");
        Activity handover = next(scanScreen, R.id.button_action_end_scan);
        assertTrue(handover instanceof HandoverActivity);
        Activity selection = next(handover, R.id.linear_layout_deliver_today);
        assertTrue(selection instanceof RouteSelectionActivity);
        RecyclerView routes = selection.findViewById(R.id.recycler_view_route_selection);
        // Laid out first because findViewHolderForAdapterPosition only returns holders the
        // RecyclerView has attached, and returns null otherwise.
        TestApp.layout(routes);
        // The last adapter position, getItemCount() - 1, is expected to be the create-empty-route
        // row; position 1, clicked next, is an existing route card whose route is 5002.
        View newRoute = routes.findViewHolderForAdapterPosition(routes.getAdapter().getItemCount() - 1).itemView;
        assertEquals(View.VISIBLE, newRoute.findViewById(R.id.linear_layout_create_empty_route).getVisibility());
        routes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_view_route_selection).performClick();
        TestApp.pass(2);
        selection.findViewById(R.id.linear_layout_button_complete_transfer).performClick();
        // Both checks run while the invalid-scan dialog is still open, so the known parcel must
        // already be moved on the server and the phone before the driver dismisses the list of
        // unknown ids.
        assertInvalidScanNames(selection, "NOSUCH1");
        assertMoved("TRK20001", 5002);
        TestApp.dialog(selection, "invalidScan").getDialog().findViewById(R.id.button_proceed).performClick();
        await(() -> selection.findViewById(R.id.linear_layout_handover_complete_layout).getVisibility() == View.VISIBLE);
        TestApp.pass(2);

        // Given no view, next returns the screen started once the handover completes; its routeId
        // extra must match the route card chosen above.
        Activity waypoints = next(selection);
        assertTrue(waypoints instanceof WaypointActivity);
        assertEquals(5002, waypoints.getIntent().getIntExtra("routeId", 0));
    }

    @Test
    public void transferToTheOneRouteMovesTheKnownParcelAndNamesTheUnknown() throws Exception {
        // ben logs in with one route. The transfer option on the handover screen is clicked with
        // no route-selection step, and the parcel is expected on route 5003.
        Activity scanScreen = drawerRow(home("ben", "ben-pass", 1), 3);
        type(scanScreen, R.id.edit_text_scan_input, "nosuch1");
        type(scanScreen, R.id.edit_text_scan_input, "trk10001");
        Activity handover = next(scanScreen, R.id.button_action_end_scan);
        TestApp.pass(2);
        handover.findViewById(R.id.linear_layout_transfer_to_driver).performClick();

        assertInvalidScanNames(handover, "NOSUCH1");
        assertMoved("TRK10001", 5003);
    }

    @Test
    public void undoingTheOnlyScanDisablesEndScan() throws Exception {
        Activity scanScreen = drawerRow(home("ben", "ben-pass", 1), 3);
        // With exactly one scan in the list, end scan is enabled; undoing the row at position 0
        // empties the list and must disable the button again.
        type(scanScreen, R.id.edit_text_scan_input, "trk10001");
        View endScan = scanScreen.findViewById(R.id.button_action_end_scan);
        assertTrue(endScan.isEnabled());
        RecyclerView scanned = scanScreen.findViewById(R.id.recycler_view_scanned_list);
        scanned.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_button_undo).performClick();
        assertFalse(endScan.isEnabled());
    }

    @Test
    public void inboxShowsTheFirstPageAndASwipeTheNext() throws Exception {
        // Drawer row 2 opens the inbox. The counts are awaited rather than asserted at once
        // because the first page fills in after the screen opens.
        Activity inbox = drawerRow(home("ana", "ana-pass", 2), 2);
        TextView count = inbox.findViewById(R.id.text_view_message_count);
        TextView unread = inbox.findViewById(R.id.text_view_unread_count);
        await(() -> count.getText().toString().equals("10"));
        assertEquals("8", unread.getText().toString());

        // The second page raises the total from 10 to 12 while the unread count stays at 8; row 0
        // must then hold the urgent message.
        pullDown(inbox.findViewById(R.id.message_list_swipe_refresh_layout));
        await(() -> count.getText().toString().equals("12"));
        assertEquals("8", unread.getText().toString());
        RecyclerView list = inbox.findViewById(R.id.recycler_view_message_list);
        assertEquals("Urgent: return van keys by 11 pm.", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.text_view_message));
    }

    @Test
    public void readingAMessageSendsItsReadTime() throws Exception {
        Activity inbox = drawerRow(home("ana", "ana-pass", 2), 2);
        RecyclerView list = inbox.findViewById(R.id.recycler_view_message_list);
        // Waits for the adapter to hold the 10 messages of the first page, so row 0 has a view
        // holder to click.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        TestApp.pass(2);
        Activity message = next(inbox, list.findViewHolderForAdapterPosition(0).itemView);

        assertTrue(message instanceof MessageActivity);
        assertEquals("Urgent: return van keys by 11 pm.", text(message, R.id.text_view_message));
        // Message 40012 is row 0. Its read time is set locally and must equal the read_time the
        // server reports, which shows the read was sent.
        Message read = db().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Id.eq(40012L)).unique();
        assertNotNull(read.getReadTime());
        // The cast unboxes the stored Long so that the assertEquals(long, long) overload is
        // chosen.
        assertEquals((long) read.getReadTime(), serverMessage(40012).get("read_time").getAsLong());
    }

    @Test
    public void inboxPushIsStoredAndShownOnTheCurrentScreenOnce() throws Exception {
        home("ana", "ana-pass", 2);
        // A receipt for a message id not yet stored, flagged as priority and sent by Dispatch.
        String receipt = "{\"message_id\":40013,\"message\":\"Gate B is closed.\","
                + "\"sender_name\":\"Dispatch\",\"is_priority\":true,\"sent_time\":1765043200000}";
        push("SHOW_INBOX", "message_receipt", receipt);

        // The message is stored on arrival but with a null read time, since it has not been
        // opened.
        Message stored = db().getMessageDao().queryBuilder().where(MessageDao.Properties.Id.eq(40013L)).unique();
        assertEquals("Gate B is closed.", stored.getMessage());
        assertNull(stored.getReadTime());
        TestApp.pass(1);
        // The title is the gcm_message_title string, a space and the sender_name from the receipt.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shown.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.gcm_message_title) + " Dispatch",
                shadowOf(shown).getTitle().toString());

        // the same push again is neither stored nor shown twice
        int dialogs = ShadowDialog.getShownDialogs().size();
        push("SHOW_INBOX", "message_receipt", receipt);
        TestApp.pass(1);
        // Exactly one row for 40013, and the number of shown dialogs is unchanged from before the
        // repeat.
        assertEquals(1, db().getMessageDao().queryBuilder().where(MessageDao.Properties.Id.eq(40013L)).count());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void routeSyncPushOnHomeSyncsAtOnce() throws Exception {
        Activity home = home("ana", "ana-pass", 2);
        // With ben's token, the server API moves TRK10001 to route 5003; ana's phone only learns
        // of it through the sync the push starts.
        TestApp.call("POST", "driver/2.0/routes-orders-transfers", TestApp.token("ben", "ben-pass"),
                "{\"route_id\":5003,\"orders\":[{\"tracking_id\":\"TRK10001\",\"inbound_type\":\"TRUCK\"}]}");

        // Driver id 101 is the one the push is acted on for ana; the next test shows 102 being
        // ignored.
        push("SYNC_ROUTES", "driver_id", "101");
        String updated = home.getString(R.string.routes_updated_message);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && updated.equals(latestDialogMessage()));
        assertEquals(0, db().getOrderDao().queryBuilder()
                .where(OrderDao.Properties.TrackingId.eq("TRK10001")).count());
    }

    @Test
    public void routeSyncPushIsDroppedForAnotherDriverAndPendingOffTheSyncScreens() throws Exception {
        Activity home = home("ana", "ana-pass", 2);
        Activity scanScreen = drawerRow(home, 3);

        // A push for driver 102 leaves no pending sync behind.
        push("SYNC_ROUTES", "driver_id", "102");
        assertFalse(prefs().isPendingRouteSync());
        // On the scan screen the push for 101 only marks a sync as pending, and no sync runs yet.
        push("SYNC_ROUTES", "driver_id", "101");
        TestApp.pass(1);
        assertTrue(prefs().isPendingRouteSync());
        assertFalse(prefs().isRouteSyncing());

        // Going back to home is what runs the pending sync; the routes-updated dialog then shows
        // and the pending flag is cleared.
        scanScreen.findViewById(R.id.toolbar_back_button).performClick();
        TestApp.back(scanScreen);
        String updated = home.getString(R.string.routes_updated_message);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && updated.equals(latestDialogMessage()));
        assertFalse(prefs().isPendingRouteSync());
    }

    /** The invalid-scan dialog of the handover, once the server has answered, lists this one tracking id. */
    private static void assertInvalidScanNames(Activity screen, String trackingId) throws Exception {
        // The dialog only exists once the server has answered the handover, so it is awaited
        // before its list is read.
        await(() -> TestApp.dialog(screen, "invalidScan") != null);
        TestApp.pass(1);
        RecyclerView failed = TestApp.dialog(screen, "invalidScan").getDialog().findViewById(R.id.recycler_view_invalid_scans);
        assertEquals(1, failed.getAdapter().getItemCount());
        assertEquals(trackingId, text(failed.findViewHolderForAdapterPosition(0).itemView, R.id.text_view_invalid_scan));
    }

    /** The parcel is on the route, inbounded, on the server and on the phone. */
    private static void assertMoved(String trackingId, long routeId) {
        // The server copy on the route must be flagged as van inbounded.
        assertTrue(TestApp.serverOrder(routeId, trackingId).get("is_van_inbounded").getAsBoolean());
        Order moved = db().getOrderDao().queryBuilder().where(OrderDao.Properties.TrackingId.eq(trackingId)).unique();
        // The route row is looked up by its Id property with the route number; its getRouteId
        // value is what the local order's job waypoint must carry.
        Route route = db().getRouteDao().queryBuilder().where(RouteDao.Properties.Id.eq(routeId)).unique();
        assertEquals(route.getRouteId(), moved.getJob().getWaypoint().getRouteId());
    }

    /** Logs in and waits for the driver's routes to be stored, as the home screen leaves them. */
    private static Activity home(String user, String password, int routes) throws Exception {
        Activity home = TestApp.logIn(user, password);
        // Both conditions are needed: the route count can already match while a sync is still
        // writing.
        await(() -> db().getRouteDao().count() == routes && !prefs().isRouteSyncing());
        return home;
    }

    /** Taps a row of the screen's navigation drawer and opens the screen it starts. */
    private static Activity drawerRow(Activity activity, int position) throws Exception {
        RecyclerView drawer = activity.findViewById(R.id.recycler_view_drawer);
        // next is given the drawer_row_id view inside the row's holder and returns the activity
        // that tap starts.
        return next(activity, drawer.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.drawer_row_id));
    }

    /** What the layout calls once the user has pulled it down (Robolectric draws no spinner to end the pull). */
    private static void pullDown(SwipeRefreshLayout layout) {
        // ReflectionHelpers.getField throws if SwipeRefreshLayout has no field named mListener.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    /** What Firebase does with a data push: hands it to the app's messaging service. */
    private static void push(String task, String key, String value) {
        // The data map holds the task and one extra key, such as message_receipt or driver_id.
        Map<String, String> data = new HashMap<>();
        data.put("task", task);
        data.put(key, value);
        // setupService builds a fresh service for each push, so the repeated push in the inbox
        // test reaches a new instance.
        Robolectric.setupService(FcmFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
    }

    /** The message as the server holds it for the logged-in driver. */
    private static JsonObject serverMessage(long id) throws Exception {
        // Only page 1 is fetched with the stored access token, so a message on a later page ends
        // in the AssertionError below.
        for (JsonElement m : TestApp.call("GET", "driver/1.0/messages?page=1", prefs().getAccessToken(), null).getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("id").getAsLong() == id) {
                return m.getAsJsonObject();
            }
        }
        throw new AssertionError("no message " + id);
    }
}
