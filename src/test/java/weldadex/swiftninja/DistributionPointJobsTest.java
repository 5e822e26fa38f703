package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import weldadex.swiftninja.services.AccessTokenService;
import weldadex.swiftninja.services.RouteService;
import weldadex.swiftninja.views.activities.WaypointActivity;

/** J38–J42 on route 5001: cash pickup at Kopi Corner, drop-off at Maple Mart (code 4821), pickup at Oak Pharmacy (code 5517). */
@RunWith(RobolectricTestRunner.class)
public class DistributionPointJobsTest {

    private static final List<String> HOSTED = Arrays.asList(RouteService.class.getName(), AccessTokenService.class.getName());
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    @Before
    public void setUp() throws Exception {
        TestApp.startBackend();
    }

    @Test
    public void collectCashWithoutParcel() throws Exception {
        Activity details = openWaypoint("Kopi Corner", 13.801, 100.56);
        details.findViewById(R.id.button_proceed).performClick();
        Activity cash = next(details);
        assertEquals("120.00", text(cash, R.id.text_parcel_amount));
        cash.findViewById(R.id.button_action_continue).performClick();
        Activity recipient = next(cash);
        ((EditText) recipient.findViewById(R.id.edit_text_recipient_relationship)).setText("Owner");
        ((EditText) recipient.findViewById(R.id.edit_text_recipient_id)).setText("S1234");
        TestApp.pass(2);
        recipient.findViewById(R.id.button_recipient_proceed).performClick();
        Activity receipt = next(recipient);
        sign(receipt.findViewById(R.id.sign_pad));
        TestApp.pass(2);
        receipt.findViewById(R.id.button_agreement).performClick();
        TestApp.pass(3);
        assertTrue(next(receipt) instanceof WaypointActivity);
        await(() -> "SUCCESS".equals(status(20012)));
        assertEquals(120.0, order(20012).get("cash_pickup").getAsDouble(), 0);
    }

    @Test
    public void dropOffAtPointWithItsCode() throws Exception {
        Activity dp = next(endScan(dropOffScan("TRK10010", "TRK10011")));
        assertEquals("2 of 2 parcels accepted", text(dp, R.id.text_container_header));
        complete(dp, "1111");
        assertEquals(View.VISIBLE, dp.findViewById(R.id.text_wrong_verification_code).getVisibility());
        assertNull(shadowOf(dp).peekNextStartedActivity());
        complete(dp, "4821");
        assertTrue(next(dp) instanceof WaypointActivity);
        await(() -> "SUCCESS".equals(status(20008)) && "SUCCESS".equals(status(20009)));
    }

    @Test
    public void markOneDroppedParcelFailed() throws Exception {
        Activity dp = next(endScan(dropOffScan("TRK10010", "TRK10011")));
        Activity modify = editParcel(dp, "TRK10011");
        reason(modify, "Point has no space");
        returnResult(modify, dp);
        assertEquals("Failed (1)", text(dp, R.id.text_failed_count));
        assertEquals("Point has no space", text(row(dp, "TRK10011"), R.id.text_view_failure_reason));
        complete(dp, "4821");
        next(dp);
        await(() -> "FAIL".equals(status(20009)));
        assertEquals(7, order(20009).get("failure_reason_id").getAsInt());
        assertEquals("SUCCESS", status(20008));
    }

    @Test
    public void failUnscannedParcelAtEndOfScan() throws Exception {
        Activity dp = failedAtEndOfScan();
        assertEquals("Failed (1)", text(dp, R.id.text_failed_count));
        complete(dp, "4821");
        next(dp);
        await(() -> "FAIL".equals(status(20009)));
        assertEquals("Point has no space", order(20009).get("failure_reason").getAsString());
        assertEquals("SUCCESS", status(20008));
    }

    @Test
    public void failedParcelScannedAfterAllIsDelivered() throws Exception {
        Activity dp = failedAtEndOfScan();
        dp.findViewById(R.id.layout_tab_failed).performClick();
        Activity modify = editParcel(dp, "TRK10011");
        modify.findViewById(R.id.layout_button_parcel_success).performClick();
        TestApp.await(() -> dialog(modify, "scan_single_parcel_dialog") != null);
        scan(dialog(modify, "scan_single_parcel_dialog").getDialog().findViewById(R.id.edit_text_scan_input), "TRK10011");
        returnResult(modify, dp);
        assertEquals("Success (2)", text(dp, R.id.text_success_count));
        complete(dp, "4821");
        next(dp);
        await(() -> "SUCCESS".equals(status(20008)) && "SUCCESS".equals(status(20009)));
    }

    @Test
    public void failWholePointAwayFromIt() throws Exception {
        Activity details = openWaypoint("Maple Mart", 13.9, 100.9);
        details.findViewById(R.id.button_call).performClick();
        TestApp.pass(2);
        details.findViewById(R.id.button_problem).performClick();
        Activity fail = next(details);
        reason(fail, "Point closed");
        reason(fail, "Closed for good");
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(gps.isShowing());
        gps.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.pass(3);
        assertTrue(next(fail) instanceof WaypointActivity);
        await(() -> "FAIL".equals(status(20008)) && "FAIL".equals(status(20009)));
        assertEquals(62, order(20008).get("failure_reason_id").getAsInt());
    }

    @Test
    public void pickUpAtPointWithItsCode() throws Exception {
        Activity details = openWaypoint("Oak Pharmacy", 13.791, 100.548);
        details.findViewById(R.id.button_proceed).performClick();
        Activity scan = next(details);
        scan(scan.findViewById(R.id.edit_scan_barcode), "TRK10012");
        scan(scan.findViewById(R.id.edit_scan_barcode), "TRK10013");
        TestApp.pass(2);
        scan.findViewById(R.id.toolbar_button_proceed_extending_activity).performClick();
        Activity manage = next(scan);
        TestApp.pass(2);
        manage.findViewById(R.id.toolbar_button_proceed_extending_activity).performClick();
        Activity dp = next(manage);
        assertEquals("Scanned (2)", text(dp, R.id.text_scanned_count));
        complete(dp, "4821");
        assertEquals(View.VISIBLE, dp.findViewById(R.id.text_wrong_verification_code).getVisibility());
        complete(dp, "5517");
        assertTrue(next(dp) instanceof WaypointActivity);
        await(() -> "SUCCESS".equals(status(20010)));
    }

    /** Scans only the first of the point's two parcels, ends the scan now and fails the other one. */
    private Activity failedAtEndOfScan() throws Exception {
        Activity scan = endScan(dropOffScan("TRK10010"));
        TestApp.await(() -> dialog(scan, "incompleteScanDialog") != null);
        dialog(scan, "incompleteScanDialog").getDialog().findViewById(R.id.text_end_scan).performClick();
        Activity fail = next(scan);
        assertEquals("TRK10011", text(fail, R.id.text_view_failure_reason_tracking_id));
        reason(fail, "Point has no space");
        return next(fail);
    }

    private Activity dropOffScan(String... codes) throws Exception {
        Activity details = openWaypoint("Maple Mart", 13.786, 100.542);
        details.findViewById(R.id.button_proceed).performClick();
        Activity scan = next(details);
        for (String code : codes) {
            scan(scan.findViewById(R.id.edit_text_scan_input), code);
        }
        return scan;
    }

    private static Activity endScan(Activity scan) {
        TestApp.pass(2);
        scan.findViewById(R.id.button_action_end_scan).performClick();
        return scan;
    }

    private Activity editParcel(Activity dp, String trackingId) throws Exception {
        row(dp, trackingId).findViewById(R.id.text_edit_parcel).performClick();
        return next(dp);
    }

    /** The host hands the finished screen's result back to the one that started it for a result. */
    private static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static void complete(Activity dp, String code) {
        ((EditText) dp.findViewById(R.id.edit_text_verification_code)).setText(code);
        TestApp.pass(2);
        View button = dp.findViewById(R.id.button_action_complete_location);
        (button != null ? button : dp.findViewById(R.id.button_action_complete_pickup)).performClick();
        TestApp.pass(3);
    }

    private static void reason(Activity activity, String description) {
        ListView list = activity.findViewById(R.id.list_view_distribution_point_failure_reasons);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.text_view_failure_reason).equals(description)) {
                TestApp.pass(2);
                row.findViewById(R.id.selection_reason).performClick();
                return;
            }
        }
        throw new AssertionError("no reason " + description);
    }

    private static View row(Activity dp, String trackingId) {
        RecyclerView list = dp.findViewById(R.id.recycler_view_parcels);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        return child(list, R.id.text_view_parcel_tracking_id, trackingId);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static DialogFragment dialog(Activity activity, String tag) {
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void scan(View input, String code) {
        ((EditText) input).setText(code);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The recipient draws a stroke on the signature pad. */
    private static void sign(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 10 + i * 15, 10 + i * 8, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 160, 90, 0));
    }

    /** The server's status of a job of route 5001. */
    private static String status(long jobId) {
        return job(jobId).get("status").getAsString();
    }

    private static JsonObject order(long jobId) {
        return job(jobId).getAsJsonArray("orders").get(0).getAsJsonObject();
    }

    private static JsonObject job(long jobId) {
        for (JsonElement w : TestApp.server.route(5001).getAsJsonArray("waypoints")) {
            for (JsonElement j : w.getAsJsonObject().getAsJsonArray("jobs")) {
                if (j.getAsJsonObject().get("id").getAsLong() == jobId) return j.getAsJsonObject();
            }
        }
        throw new AssertionError("no job " + jobId);
    }

    /**
     * The driver started route 5001 earlier (J19), logs in, opens the route and taps the stop of that name, with the
     * phone's GPS fix at the given place.
     */
    private Activity openWaypoint(String name, double lat, double lng) throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        call("PUT", "driver/1.0/routes/5001/start", token());
        Activity home = TestApp.logIn("ana", "ana-pass");
        RecyclerView routes = home.findViewById(R.id.recycler_view_route_list);
        View[] row = new View[1];
        await(() -> (row[0] = child(routes, R.id.text_view_route_id, "5001")) != null);
        row[0].performClick();
        Activity waypoints = next(home);
        RecyclerView list = waypoints.findViewById(R.id.recycler_view_waypoint_list);
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 100000);
            return (row[0] = child(list, R.id.text_view_customer_name, name)) != null;
        });
        row[0].performClick();
        return next(waypoints);
    }

    private Activity next(Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return TestApp.next(from);
    }

    private static View child(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && view.getText().toString().endsWith(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String token() throws Exception {
        String body = call("POST", "driver/1.0/login", null);
        int start = body.indexOf("\"accessToken\":\"") + 15;
        return body.substring(start, body.indexOf('"', start));
    }

    private static String call(String method, String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestApp.server.port() + "/" + path).openConnection();
        c.setRequestMethod(method);
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(token == null ? "{\"username\":\"ana\",\"password\":\"ana-pass\"}".getBytes(StandardCharsets.UTF_8) : new byte[0]);
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** TestApp.await doing the host's part for the services these jobs use. */
    private void await(BooleanSupplier condition) throws Exception {
        TestApp.await(() -> {
            runServices();
            return condition.getAsBoolean();
        });
    }

    @SuppressWarnings("unchecked")
    private void runServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStoppedService()) != null) {
            ServiceController<? extends Service> running = services.remove(intent.getComponent().getClassName());
            if (running != null) {
                running.destroy();
            }
        }
        while ((intent = app.getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (!HOSTED.contains(name)) {
                continue;
            }
            ServiceController<? extends Service> running = services.get(name);
            try {
                if (running == null) {
                    running = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    services.put(name, running);
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            running.withIntent(intent).startCommand(0, ++startId);
        }
    }
}
