package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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

import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.OrderDao;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Scan;
import weldadex.swiftninja.services.AccessTokenService;
import weldadex.swiftninja.services.OrderQuotationService;
import weldadex.swiftninja.services.RouteService;
import weldadex.swiftninja.utils.ScannerUtil;
import weldadex.swiftninja.views.activities.DeliverySettingsActivity;
import weldadex.swiftninja.views.activities.FailureReasonPickupActivity;
import weldadex.swiftninja.views.activities.HyperlocalParcelCreateActivity;
import weldadex.swiftninja.views.activities.OdpParcelProcessingActivity;
import weldadex.swiftninja.views.activities.PickupAttachStampActivity;
import weldadex.swiftninja.views.activities.PickupManagementActivity;
import weldadex.swiftninja.views.activities.PickupScanActivity;
import weldadex.swiftninja.views.activities.RecipientDetailsActivity;
import weldadex.swiftninja.views.activities.RetrieveAndStampParcelActivity;
import weldadex.swiftninja.views.activities.RetrieveParcelActivity;
import weldadex.swiftninja.views.activities.WaypointActivity;

/** Pickups (J31–J37) on route 5001 of the driver ana, from the waypoint's Proceed button to the server. */
@RunWith(RobolectricTestRunner.class)
public class PickupJobsTest {

    private static final List<String> HOSTED = Arrays.asList(RouteService.class.getName(), AccessTokenService.class.getName(),
            OrderQuotationService.class.getName());
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        services.clear();
        TestApp.startBackend();
    }

    /** Butterknife's click debouncing waits for a posted runnable; a test must not leave it pending for the next. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickupScanTakesScannerAndCameraCodes() throws Exception {
        Activity scan = next(openWaypoint("Green Florist"), R.id.button_proceed);
        assertTrue(scan instanceof PickupScanActivity);
        assertEquals("To scan (2)", text(scan, R.id.text_to_scan_count));

        type(scan, R.id.edit_scan_barcode, "trk10004 ");
        assertEquals("Scanned TRK10004", ShadowToast.getTextOfLatestToast());
        showToCamera(scan, "PARCEL77");
        await(() -> "Extra parcel PARCEL77".equals(ShadowToast.getTextOfLatestToast()));
        scan.findViewById(R.id.button_barcode_scanner).performClick();
        type(scan, R.id.edit_scan_barcode, "TRK10004");
        assertEquals("Already scanned TRK10004", ShadowToast.getTextOfLatestToast());

        assertEquals("Scanned (2)", text(scan, R.id.text_scanned_count));
        assertEquals("To scan (1)", text(scan, R.id.text_to_scan_count));
        List<Scan> saved = session().getScanDao().loadAll();
        assertEquals(2, saved.size());
        assertEquals("TRK10004 VALID", saved.get(0).getScan() + " " + saved.get(0).getScanStatus());
        assertEquals("PARCEL77 NON_VALID", saved.get(1).getScan() + " " + saved.get(1).getScanStatus());

        Activity manage = next(scan, R.id.toolbar_button_proceed_extending_activity);
        assertTrue(manage instanceof PickupManagementActivity);
        assertEquals("2", text(manage, R.id.text_parcel_scanned_count));
        assertEquals("Expected (1)", text(manage, R.id.text_parcel_expected_parcel));
    }

    @Test
    public void pickupWithScannedAndExtraParcelsGoesOnToTheSignature() throws Exception {
        Activity scan = next(openWaypoint("Green Florist"), R.id.button_proceed);
        type(scan, R.id.edit_scan_barcode, "TRK10004");
        type(scan, R.id.edit_scan_barcode, "TRK10005");
        type(scan, R.id.edit_scan_barcode, "PARCEL77");
        Activity manage = next(scan, R.id.toolbar_button_proceed_extending_activity);
        assertEquals("3", text(manage, R.id.text_parcel_scanned_count));
        assertEquals("0 of 0", text(manage, R.id.text_parcel_processed_count));

        Activity settings = next(manage, R.id.toolbar_button_proceed_extending_activity);
        assertTrue(settings instanceof DeliverySettingsActivity);
        List<Order> picked = settings.getIntent().getParcelableArrayListExtra("ordersSuccess");
        assertEquals(2, picked.size());
        TestApp.pass(2);
        settings.findViewById(R.id.selection_success_mass_delivery).performClick();
        Activity recipient = next(settings, R.id.button_proceed);
        assertTrue(recipient instanceof RecipientDetailsActivity);
        Activity receipt = next(recipient, R.id.button_recipient_proceed);
        assertEquals("1", text(receipt, R.id.text_view_to_driver_count));
        signAndAgree(receipt, 13.77, 100.525);

        await(() -> "SUCCESS".equals(serverJob(20004).get("status").getAsString()));
        assertEquals("SUCCESS", serverJob(20005).get("status").getAsString());
    }

    @Test
    public void stampAttachedToAParcelToScanCountsAsItsScan() throws Exception {
        Activity scan = next(openWaypoint("Green Florist"), R.id.button_proceed);
        Activity stamp = next(scan, row(scan, R.id.recycler_view_to_scan_parcel_list, "TRK10005").findViewById(R.id.image_parcel_attach_stamp));
        assertTrue(stamp instanceof PickupAttachStampActivity);
        assertEquals("TRK10005", text(stamp, R.id.text_view_original_id));
        type(stamp, R.id.edit_scan_barcode, "stamp-5");
        assertEquals("STAMP-5", text(stamp, R.id.text_stamp_id));
        TestApp.pass(2);
        stamp.findViewById(R.id.button_attach_stamp).performClick();
        back(scan, stamp);

        assertEquals("Scanned TRK10005", ShadowToast.getTextOfLatestToast());
        assertEquals("Scanned (1)", text(scan, R.id.text_scanned_count));
        assertEquals("STAMP-5", order("TRK10005").getStampId());

        // A stamp already on a parcel of this pickup is refused for another.
        stamp = next(scan, row(scan, R.id.recycler_view_to_scan_parcel_list, "TRK10004").findViewById(R.id.image_parcel_attach_stamp));
        type(stamp, R.id.edit_scan_barcode, "STAMP-5");
        assertEquals(View.VISIBLE, stamp.findViewById(R.id.text_duplicate_error).getVisibility());
        assertFalse(stamp.findViewById(R.id.button_attach_stamp).isEnabled());
    }

    @Test
    public void lockerParcelsRetrievedWithTheUnlockCodeAndStamped() throws Exception {
        Activity manage = next(openWaypoint("Pine Station"), R.id.button_proceed);
        assertEquals("0 of 2", text(manage, R.id.text_parcel_processed_count));
        assertFalse(manage.findViewById(R.id.toolbar_button_proceed_extending_activity).isEnabled());

        Activity retrieve = next(manage, row(manage, R.id.list_parcels_to_retrieve, "TRK10014"));
        assertTrue(retrieve instanceof RetrieveParcelActivity);
        ImageView qr = retrieve.findViewById(R.id.image_qr_code);
        assertEquals("739201", ScannerUtil.decodeBitmapToString(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        assertEquals("739201", text(retrieve, R.id.text_code_text));
        TestApp.pass(2);
        retrieve.findViewById(R.id.button_action_done).performClick();
        back(manage, retrieve);

        Activity stamp = next(manage, row(manage, R.id.list_parcels_to_retrieve_and_stamp, "TRK10015"));
        assertTrue(stamp instanceof RetrieveAndStampParcelActivity);
        TestApp.pass(2);
        stamp.findViewById(R.id.linear_layout_next_stepper).performClick();
        type(stamp, R.id.edit_scan_barcode, "stamp-15");
        TestApp.pass(2);
        stamp.findViewById(R.id.linear_layout_next_stepper).performClick();
        back(manage, stamp);

        assertEquals("2 of 2", text(manage, R.id.text_parcel_processed_count));
        TestApp.pass(2);
        manage.findViewById(R.id.toolbar_button_proceed_extending_activity).performClick();
        assertEquals("Location successful", text(manage, R.id.text_location_done));
        TestApp.pass(2);
        assertTrue(next(manage) instanceof WaypointActivity);
        await(() -> "SUCCESS".equals(serverJob(20013).get("status").getAsString()));
        assertEquals("SUCCESS", serverJob(20011).get("status").getAsString());
        assertEquals("STAMP-15", serverJob(20013).getAsJsonArray("orders").get(0).getAsJsonObject().get("stamp_id").getAsString());
    }

    @Test
    public void expectedParcelMarkedFailedWithAReturnReason() throws Exception {
        Activity scan = next(openWaypoint("Green Florist"), R.id.button_proceed);
        type(scan, R.id.edit_scan_barcode, "TRK10004");
        Activity manage = next(scan, R.id.toolbar_button_proceed_extending_activity);
        assertFalse(manage.findViewById(R.id.toolbar_button_proceed_extending_activity).isEnabled());

        Activity fail = next(manage, row(manage, R.id.list_parcels_expected_parcel, "TRK10005").findViewById(R.id.layout_parcel_expected));
        assertTrue(fail instanceof FailureReasonPickupActivity);
        pick(fail, "Return not handed over");
        pick(fail, "Customer not at home");
        back(manage, fail);

        assertEquals("Customer not at home", text(row(manage, R.id.list_parcels_expected_parcel, "TRK10005"), R.id.text_parcel_expected_reason));
        assertEquals("1 of 1", text(manage, R.id.text_parcel_processed_count));
        assertTrue(manage.findViewById(R.id.toolbar_button_proceed_extending_activity).isEnabled());
        Order failed = order("TRK10005");
        assertEquals("Customer not at home", failed.getFailureReason());
        assertEquals(431, (int) failed.getFailureReasonId());
    }

    @Test
    public void hyperlocalParcelCreatedWithThePriceFromTheServer() throws Exception {
        Activity manage = next(openWaypoint("Sunrise Bakery"), R.id.button_proceed);
        Activity create = next(manage, R.id.layout_button_create_parcel);
        assertTrue(create instanceof HyperlocalParcelCreateActivity);
        ViewPager steps = create.findViewById(R.id.view_pager_parcel_create);
        TestApp.pass(2);
        create.findViewById(R.id.linear_layout_next_stepper).performClick();
        await(() -> steps.getCurrentItem() == 1);
        assertEquals("8.62 ฿", text(create, R.id.text_view_total_parcel_cost));
        TestApp.pass(2);
        create.findViewById(R.id.linear_layout_next_stepper).performClick();
        type(create, R.id.edit_scan_barcode, "stamp-77");
        TestApp.pass(2);
        create.findViewById(R.id.linear_layout_next_stepper).performClick();
        back(manage, create);
        assertEquals("Created (2)", text(manage, R.id.text_parcel_created_parcel));

        TestApp.pass(2);
        manage.findViewById(R.id.toolbar_button_proceed_extending_activity).performClick();
        Activity receipt = collectCashAndSign(manage, "8.62 ฿", 13.776, 100.531);
        await(() -> "SUCCESS".equals(serverJob(20006).get("status").getAsString()));
        JsonObject created = serverJob(20006).getAsJsonArray("orders").get(1).getAsJsonObject();
        assertEquals("STAMP-77", created.get("tracking_id").getAsString());
        assertEquals(8.62, created.get("total").getAsDouble(), 0.001);
        assertEquals("Tanglin", created.get("to_district").getAsString());
        assertTrue(receipt.isFinishing());
    }

    @Test
    public void onDemandParcelResizedWithThePriceQuoteAndStamped() throws Exception {
        Activity manage = next(openWaypoint("Ace Gadgets"), R.id.button_proceed);
        assertEquals("To add stamp (2)", text(manage, R.id.text_parcel_to_add_stamp));
        Activity odp = next(manage, row(manage, R.id.list_parcels_add_stamp, "TRK10008"));
        assertTrue(odp instanceof OdpParcelProcessingActivity);
        await(() -> !services.containsKey(OrderQuotationService.class.getName()));
        TestApp.pass(2);
        odp.findViewById(R.id.button_select_large).performClick();
        await(() -> odp.findViewById(R.id.card_view_rezise_cost).getVisibility() == View.VISIBLE);
        assertEquals("1.12 ฿", text(odp, R.id.text_view_resize_cost));
        TestApp.pass(2);
        odp.findViewById(R.id.linear_layout_next_stepper).performClick();
        type(odp, R.id.edit_scan_barcode, "stamp-88");
        TestApp.pass(2);
        odp.findViewById(R.id.linear_layout_next_stepper).performClick();
        assertEquals("LARGE", text(odp, R.id.text_size));
        TestApp.pass(2);
        odp.findViewById(R.id.linear_layout_next_stepper).performClick();
        back(manage, odp);
        assertEquals("1 of 2", text(manage, R.id.text_parcel_processed_count));

        TestApp.pass(2);
        manage.findViewById(R.id.toolbar_button_proceed_extending_activity).performClick();
        collectCashAndSign(manage, "1.12 ฿", 13.781, 100.536);
        await(() -> "SUCCESS".equals(serverJob(20007).get("status").getAsString()));
        JsonObject resized = serverJob(20007).getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("SUCCESS LARGE STAMP-88", resized.get("status").getAsString() + " " + resized.get("parcel_size").getAsString()
                + " " + resized.get("stamp_id").getAsString());
        assertEquals(13.12, resized.get("total").getAsDouble(), 0.001);
    }

    // ---------------------------------------------------------------- the driver's and the host's hands

    /** The driver started route 5001 earlier (J19), logs in and opens the route. */
    static Activity openRoute() throws Exception {
        call("PUT", "driver/1.0/routes/5001/start", token());
        Activity home = TestApp.logIn("ana", "ana-pass");
        RecyclerView routes = home.findViewById(R.id.recycler_view_route_list);
        View[] row = new View[1];
        await(() -> (row[0] = child(routes, R.id.text_view_route_id, "5001")) != null);
        row[0].performClick();
        return next(home);
    }

    /** Taps the stop of that name in the route's list and returns its details screen. */
    static Activity openWaypoint(Activity waypoints, String name) throws Exception {
        RecyclerView list = waypoints.findViewById(R.id.recycler_view_waypoint_list);
        View[] row = new View[1];
        await(() -> {
            layout(list);
            return (row[0] = child(list, R.id.text_view_customer_name, name)) != null;
        });
        return next(waypoints, row[0]);
    }

    static Activity openWaypoint(String name) throws Exception {
        return openWaypoint(openRoute(), name);
    }

    static Activity next(Activity from, int buttonId) throws Exception {
        return next(from, from.findViewById(buttonId));
    }

    /** Taps an enabled view and opens the screen it starts. */
    static Activity next(Activity from, View button) throws Exception {
        TestApp.pass(2);
        assertTrue(button.isEnabled());
        assertTrue(button.performClick());
        return next(from);
    }

    /** Opens the next screen; one started for a result knows its caller, as the host tells it. */
    static Activity next(Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        boolean forResult = shadowOf(from).peekNextStartedActivityForResult().requestCode >= 0;
        Activity next = TestApp.next(from);
        if (forResult) {
            shadowOf(next).setCallingActivity(from.getComponentName());
        }
        return next;
    }

    /** The host's part: hands the result of a finished screen back to the one that started it. */
    static void back(Activity caller, Activity finished) {
        back(caller, finished, finished);
    }

    /** As above, for a result that a screen started with FORWARD_RESULT gives in place of the started one. */
    static void back(Activity caller, Activity started, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        TestApp.pass(1);
    }

    /** A hardware scanner types the code and presses Enter. */
    static void type(Activity screen, int inputId, String code) {
        EditText input = screen.findViewById(inputId);
        input.setText(code);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestApp.pass(1);
    }

    /** Switches the scan screen to the phone camera and holds a barcode in front of it. */
    static void showToCamera(Activity scan, String code) throws Exception {
        scan.findViewById(R.id.button_phone_camera).performClick();
        SurfaceHolder holder = ((SurfaceView) scan.findViewById(R.id.camera_surface_view)).getHolder();
        ((SurfaceHolder.Callback) scan).surfaceCreated(holder);
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(scan, "cameraManager"), "camera");
        shadowOf(camera).invokePreviewCallback(frameShowing(code));
    }

    /**
     * A 640x480 NV21 preview frame which, turned 90° clockwise as the camera stack turns it, shows the
     * barcode upright in the middle.
     */
    private static byte[] frameShowing(String text) {
        int width = 640, height = 480;
        BitMatrix matrix = new Code128Writer().encode(text, BarcodeFormat.CODE_128, 400, 160);
        int left = (height - matrix.getWidth()) / 2, top = (width - matrix.getHeight()) / 2;
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int column = height - 1 - y - left, row = x - top;
                boolean black = column >= 0 && column < matrix.getWidth() && row >= 0 && row < matrix.getHeight() && matrix.get(column, row);
                frame[x + y * width] = (byte) (black ? 16 : 235);
            }
        }
        return frame;
    }

    /** Taps the list row that shows this text (a failure reason). */
    static void pick(Activity screen, String text) {
        View[] row = new View[1];
        find(screen.getWindow().getDecorView(), text, row);
        TestApp.pass(2);
        assertTrue(text, row[0].performClick());
        TestApp.pass(1);
    }

    private static void find(View v, String text, View[] row) {
        if (row[0] == null && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            for (View p = v; row[0] == null && p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) {
                    row[0] = p;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), text, row);
            }
        }
    }

    /** The row of a list (its panel opened first if it is folded) that shows this tracking id. */
    static View row(Activity screen, int listId, String trackingId) {
        RecyclerView list = screen.findViewById(listId);
        if (list.getVisibility() != View.VISIBLE) {
            TestApp.pass(1);
            ((ViewGroup) list.getParent()).getChildAt(0).performClick();
        }
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), trackingId)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + trackingId);
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1000, view.getMeasuredHeight());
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

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The cash reminder shows the amount and the driver collects it, then the shipper signs the receipt. */
    static Activity collectCashAndSign(Activity manage, String cash, double lat, double lng) throws Exception {
        TestApp.pass(1);
        DialogFragment reminder = (DialogFragment) ((FragmentActivity) manage).getSupportFragmentManager().findFragmentByTag("collectCash");
        assertNotNull(reminder);
        assertEquals(cash, ((TextView) reminder.getDialog().findViewById(R.id.text_view_collect_cash_amount)).getText().toString());
        reminder.getDialog().findViewById(R.id.text_action_proceed).performClick();
        Activity recipient = next(manage);
        assertTrue(recipient instanceof RecipientDetailsActivity);
        Activity receipt = next(recipient, R.id.button_recipient_proceed);
        signAndAgree(receipt, lat, lng);
        return receipt;
    }

    /** At the stop with a GPS fix, the signer draws a stroke, the driver agrees, and the route's list opens. */
    static void signAndAgree(Activity receipt, double lat, double lng) throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        View pad = receipt.findViewById(R.id.sign_pad);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 10 + i * 15, 10 + i * 8, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 160, 90, 0));
        TestApp.pass(2);
        receipt.findViewById(R.id.button_agreement).performClick();
        TestApp.pass(3);
        assertTrue(next(receipt) instanceof WaypointActivity);
    }

    static DaoSession session() {
        return NVDriverApplication.getDaoMaster().newSession();
    }

    static Order order(String trackingId) {
        return session().getOrderDao().queryBuilder().where(OrderDao.Properties.TrackingId.eq(trackingId)).unique();
    }

    /** A job of route 5001 as the server now holds it. */
    static JsonObject serverJob(long jobId) {
        for (JsonElement wp : TestApp.server.route(5001).getAsJsonArray("waypoints")) {
            for (JsonElement job : wp.getAsJsonObject().getAsJsonArray("jobs")) {
                if (job.getAsJsonObject().get("id").getAsLong() == jobId) {
                    return job.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no job " + jobId);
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

    /** TestApp.await doing the host's part for the services these jobs use: creates, starts and destroys them. */
    static void await(BooleanSupplier condition) throws Exception {
        TestApp.await(() -> {
            runServices();
            return condition.getAsBoolean();
        });
    }

    @SuppressWarnings("unchecked")
    private static void runServices() {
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
            running.withIntent(intent).startCommand(0, 1);
        }
    }
}
