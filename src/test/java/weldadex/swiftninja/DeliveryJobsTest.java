package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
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
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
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

import javax.imageio.ImageIO;

import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.dao.OrderDao;
import weldadex.swiftninja.dao.PhotoDao;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.services.AccessTokenService;
import weldadex.swiftninja.services.RouteService;
import weldadex.swiftninja.utils.CapturePhotoUtil;
import weldadex.swiftninja.views.activities.CashToCollectActivity;
import weldadex.swiftninja.views.activities.DeliverySettingsActivity;
import weldadex.swiftninja.views.activities.FailureReasonActivity;
import weldadex.swiftninja.views.activities.PickupManagementActivity;
import weldadex.swiftninja.views.activities.PickupScanActivity;
import weldadex.swiftninja.views.activities.PlacedAtLocationActivity;
import weldadex.swiftninja.views.activities.ReceiptActivity;
import weldadex.swiftninja.views.activities.ScanActivity;
import weldadex.swiftninja.views.activities.WaypointActivity;

@RunWith(RobolectricTestRunner.class)
public class DeliveryJobsTest {

    private static final List<String> HOSTED = Arrays.asList(RouteService.class.getName(), AccessTokenService.class.getName());
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    @Before
    public void setUp() throws Exception {
        TestApp.startBackend();
    }

    @Test
    public void signedDeliveryWithCashIsQueuedAndUploaded() throws Exception {
        Activity details = openWaypoint(5002, "Ong Studio");
        assertEquals("COD: 18.00 ฿", text(details, R.id.text_cod_amount));
        atWaypoint(13.744, 100.486);
        Activity recipient = recipientDetails(details);
        assertEquals("Ong Studio", text(recipient, R.id.edit_text_recipient_name));
        ((EditText) recipient.findViewById(R.id.edit_text_recipient_name)).setText(" ");
        recipient.findViewById(R.id.button_recipient_proceed).performClick();
        assertEquals(recipient.getString(R.string.message_enter_recipient_name), ((EditText) recipient.findViewById(R.id.edit_text_recipient_name)).getError().toString());
        assertNull(dialog(recipient, "CodReminderCustomDialog"));
        ((EditText) recipient.findViewById(R.id.edit_text_recipient_name)).setText("Ong Studio");
        ((EditText) recipient.findViewById(R.id.edit_text_recipient_relationship)).setText("Self");
        ((EditText) recipient.findViewById(R.id.edit_text_recipient_id)).setText("S1234");
        TestApp.pass(2);
        recipient.findViewById(R.id.button_recipient_proceed).performClick();
        await(() -> dialog(recipient, "CodReminderCustomDialog") != null);
        assertEquals("18.00 ฿", ((TextView) dialog(recipient, "CodReminderCustomDialog").getDialog().findViewById(R.id.text_view_cod)).getText().toString());
        dialog(recipient, "CodReminderCustomDialog").getDialog().findViewById(R.id.button_collected).performClick();
        Activity receipt = next(recipient);
        assertTrue(receipt instanceof ReceiptActivity);
        assertEquals("18.00 ฿", text(receipt, R.id.text_view_cash_collected_count));
        sign(receipt.findViewById(R.id.sign_pad));
        TestApp.pass(2);
        receipt.findViewById(R.id.button_agreement).performClick();
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.linear_layout_delivery_complete_layout).getVisibility());
        TestApp.pass(2);
        Activity list = next(receipt);
        assertTrue(list instanceof WaypointActivity);
        assertEquals("11003", list.getIntent().getStringExtra("jobUpdatedWaypointId"));

        await(() -> "SUCCESS".equals(job(21002).getStatus()));
        JsonObject stop = serverWaypoint(5002, 11003);
        JsonObject pod = stop.getAsJsonArray("_pods").get(0).getAsJsonObject();
        assertEquals("Ong Studio", pod.get("name").getAsString());
        assertEquals("Self", pod.get("relationship").getAsString());
        assertEquals("S1234", pod.get("ic_number").getAsString());
        assertEquals(1, pod.get("delivered_quantity").getAsInt());
        assertTrue(pod.get("signature_image").getAsString().length() > 100);
        assertEquals("SUCCESS", stop.getAsJsonArray("jobs").get(0).getAsJsonObject().get("status").getAsString());
        assertEquals(0, session().getPodDao().count());
    }

    @Test
    public void parcelLeftAtAPlaceWithTheSmsCode() throws Exception {
        Activity details = openWaypoint(5002, "Yeo Flat");
        Activity recipient = recipientDetails(details);
        recipient.findViewById(R.id.button_leave_at_location).performClick();
        await(() -> dialog(recipient, "ParcelRecipientCustomDialog") != null);
        dialog(recipient, "ParcelRecipientCustomDialog").getDialog().findViewById(R.id.button_location_recipient).performClick();
        Activity placed = next(recipient);
        assertTrue(placed instanceof PlacedAtLocationActivity);

        placed.findViewById(R.id.button_resend_sms).performClick();
        await(() -> !TestApp.server.smsSent().isEmpty());
        JsonObject sms = TestApp.server.smsSent().get(0);
        assertEquals("+66812211004", sms.get("to_number").getAsString());
        assertTrue(sms.get("message").getAsString().contains("246"));

        placed.findViewById(R.id.button_shoe_rack).performClick();
        ((EditText) placed.findViewById(R.id.edit_text_verification_code)).setText("642");
        TestApp.pass(2);
        placed.findViewById(R.id.button_complete_delivery).performClick();
        awayFromTheStopAnyway();
        assertEquals(placed.getString(R.string.message_wrong_verification_code), ShadowToast.getTextOfLatestToast());
        assertEquals(0, session().getPodDao().count());
        ((EditText) placed.findViewById(R.id.edit_text_verification_code)).setText("246");
        TestApp.pass(2);
        placed.findViewById(R.id.button_complete_delivery).performClick();
        awayFromTheStopAnyway();
        assertEquals(View.VISIBLE, placed.findViewById(R.id.linear_layout_delivery_complete_layout).getVisibility());
        TestApp.pass(3);
        assertTrue(next(placed) instanceof WaypointActivity);

        await(() -> "SUCCESS".equals(job(21003).getStatus()));
        JsonObject pod = serverWaypoint(5002, 11004).getAsJsonArray("_pods").get(0).getAsJsonObject();
        assertEquals("Shoe Rack", pod.get("hidden_location").getAsString());
        assertEquals("246", pod.get("confirmation_code").getAsString());
    }

    @Test
    public void stampAttachedToTheParcelCollectedAtAnExchange() throws Exception {
        Activity details = openWaypoint(5001, "Green Florist");
        Activity scan = next(details, R.id.button_proceed);
        type(scan, R.id.edit_scan_barcode, "TRK10004", KeyEvent.ACTION_UP);
        type(scan, R.id.edit_scan_barcode, "TRK10005", KeyEvent.ACTION_UP);
        Activity manage = next(scan, R.id.toolbar_button_proceed_extending_activity);
        Activity settings = next(manage, R.id.toolbar_button_proceed_extending_activity);
        Activity stamps = next(settings, R.id.button_attach_stamps);

        RecyclerView list = stamps.findViewById(R.id.recycler_view_attach_stamps);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("TRK10004", ((TextView) list.getChildAt(0).findViewById(R.id.text_job_tracking_id)).getText().toString());
        list.getChildAt(0).findViewById(R.id.card_view_attach_stamp_item).performClick();
        type(stamps, R.id.edit_text_scan_input, "nvs000123", KeyEvent.ACTION_DOWN);
        assertEquals("NVS000123", ((TextView) list.getChildAt(0).findViewById(R.id.text_job_stamp_id)).getText().toString());
        TestApp.pass(2);
        stamps.findViewById(R.id.button_attach_stamps_done).performClick();

        assertTrue(stamps.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(stamps).getResultCode());
        assertEquals("NVS000123", session().getOrderDao().queryBuilder().where(OrderDao.Properties.Id.eq(30004L)).unique().getStampId());
    }

    @Test
    public void callTextAndNavigateToTheRecipient() throws Exception {
        Activity details = openWaypoint(5002, "Koh House");
        TestApp.pass(2);
        details.findViewById(R.id.button_problem).performClick();
        await(() -> dialog(details, "callReminder") != null);
        assertNull(shadowOf(details).peekNextStartedActivity());
        dialog(details, "callReminder").getDialog().findViewById(R.id.button_call).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+66812211002", dial.getDataString());

        TestApp.pass(2);
        details.findViewById(R.id.button_msg).performClick();
        Intent sms = shadowOf(details).getNextStartedActivity();
        assertEquals("sms:+66812211002", sms.getDataString());
        assertEquals(details.getString(R.string.msg_sms_body), sms.getStringExtra("sms_body"));
        TestApp.pass(2);
        details.findViewById(R.id.button_gps).performClick();
        assertEquals("geo:0,0?q=" + Uri.encode("Koh House@13.74,100.48"), shadowOf(details).getNextStartedActivity().getDataString());

        TestApp.pass(2);
        details.findViewById(R.id.button_problem).performClick();
        assertTrue(next(details) instanceof FailureReasonActivity);
    }

    @Test
    public void waypointPhotosTakenSelectedAndDeleted() throws Exception {
        Activity details = openWaypoint(5002, "Koh House");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(details.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
        Activity gallery = next(details, R.id.toolbar_capture_photo_layout);
        String first = takePhoto(gallery);
        RecyclerView grid = gallery.findViewById(R.id.recycler_view_photos);
        layout(grid);
        // the app names a photo by the second it is taken in
        await(() -> !CapturePhotoUtil.photoPathForWeldaDex().equals(first));
        grid.getChildAt(1).findViewById(R.id.layout_take_photo).performClick();
        String second = takePhoto(gallery);
        layout(grid);
        assertEquals(3, grid.getAdapter().getItemCount());

        grid.getChildAt(0).findViewById(R.id.image_photo_taken).performLongClick();
        gallery.findViewById(R.id.toolbar_delete_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.pass(1);
        assertFalse(new File(first).exists());
        assertEquals(2, grid.getAdapter().getItemCount());
        TestApp.pass(2);
        gallery.findViewById(R.id.card_view_save_button).performClick();
        assertTrue(gallery.isFinishing());
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent,
                shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        assertEquals("1", text(details, R.id.camera_photo_badge));
        List<Photo> stored = session().getPhotoDao().queryBuilder().where(PhotoDao.Properties.WaypointId.eq(11002L)).list();
        assertEquals(1, stored.size());
        assertEquals(second, stored.get(0).getPath());
    }

    @Test
    public void proceedOpensTheNextScreenForEachKindOfStop() throws Exception {
        Activity waypoints = waypointList(5001);
        Object[][] kinds = {
                {"Lim Residence", DeliverySettingsActivity.class, null},
                {"Green Florist", PickupScanActivity.class, "PICKUP_SCAN"},
                {"Sunrise Bakery", PickupManagementActivity.class, "PICKUP_SCAN"},
                {"Maple Mart", ScanActivity.class, "DROP_OFF_SCAN"},
                {"Oak Pharmacy", PickupScanActivity.class, "PICKUP_DP_SCAN"},
                {"Pine Station", PickupManagementActivity.class, "PICKUP_DP_SCAN"},
                {"Kopi Corner", CashToCollectActivity.class, "PICKUP_SCAN"},
        };
        for (Object[] kind : kinds) {
            Activity details = tap(waypoints, (String) kind[0]);
            TestApp.pass(2);
            details.findViewById(R.id.button_proceed).performClick();
            Intent proceed = shadowOf(details).getNextStartedActivity();
            assertEquals((String) kind[0], ((Class<?>) kind[1]).getName(), proceed.getComponent().getClassName());
            assertEquals((String) kind[0], kind[2], proceed.getStringExtra("scanType"));
            assertEquals(details.getIntent().getIntExtra("waypointId", 0), proceed.getIntExtra("waypointId", -1));
            assertEquals(5001, proceed.getIntExtra("routeId", 0));
        }
    }

    @Test
    public void everyDeliveryNeedsAnOutcomeAndAFailureGoesToItsReason() throws Exception {
        Activity details = openWaypoint(5001, "Tan Office");
        Activity settings = next(details, R.id.button_proceed);
        TestApp.pass(2);
        settings.findViewById(R.id.button_proceed).performClick();
        assertEquals(settings.getString(R.string.dialog_warning_message, 2), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(settings).peekNextStartedActivity());

        ListView rows = settings.findViewById(R.id.list_view_to_deliver);
        rows.getChildAt(0).findViewById(R.id.selection_success).performClick();
        rows.getChildAt(1).findViewById(R.id.selection_fail).performClick();
        assertEquals("To deliver (1/2)", text(settings, R.id.text_view_delivery_box_header));
        TestApp.pass(2);
        settings.findViewById(R.id.button_proceed).performClick();
        assertNull(shadowOf(settings).peekNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity reason = next(settings);
        assertTrue(reason instanceof FailureReasonActivity);
        assertTrue(reason.getIntent().getBooleanExtra("isPartial", false));
        List<Job> failed = reason.getIntent().getParcelableArrayListExtra("jobs");
        assertEquals(1, failed.size());
        assertEquals(20003L, (long) failed.get(0).getId());
        assertEquals(Boolean.TRUE, ((Map<?, ?>) reason.getIntent().getSerializableExtra("deliverySettingsMap")).get(20002L));
    }

    /** The camera app writes a picture where the app asked for it and returns. */
    private String takePhoto(Activity gallery) throws Exception {
        await(() -> shadowOf(gallery).peekNextStartedActivityForResult() != null);
        Intent capture = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File file = new File(MediaStoreHost.scanned);
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
        TestApp.pass(2);
        return file.getPath();
    }

    /** The host's media store: Android gives the camera's output file a content address by scanning it. */
    public static class MediaStoreHost extends ContentProvider {
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1000, view.getMeasuredHeight());
    }

    /** Proceed from the details, every delivery marked a success, on to the recipient's details. */
    private Activity recipientDetails(Activity details) throws Exception {
        TestApp.pass(2);
        details.findViewById(R.id.button_proceed).performClick();
        Activity settings = next(details);
        settings.findViewById(R.id.selection_success_mass_delivery).performClick();
        TestApp.pass(2);
        settings.findViewById(R.id.button_proceed).performClick();
        return next(settings);
    }

    /** The driver started the route earlier (J19), logs in, opens the route and taps the stop of that name. */
    private Activity openWaypoint(int routeId, String name) throws Exception {
        return tap(waypointList(routeId), name);
    }

    private Activity waypointList(int routeId) throws Exception {
        call("PUT", "driver/1.0/routes/" + routeId + "/start", token());
        Activity home = TestApp.logIn("ana", "ana-pass");
        RecyclerView routes = home.findViewById(R.id.recycler_view_route_list);
        View[] row = new View[1];
        await(() -> (row[0] = child(routes, R.id.text_view_route_id, String.valueOf(routeId))) != null);
        row[0].performClick();
        return next(home);
    }

    /** Taps the stop of that name, in the priority list (ending within the hour) or the other one. */
    private Activity tap(Activity waypoints, String name) throws Exception {
        View[] row = new View[1];
        await(() -> {
            for (int id : new int[]{R.id.recycler_view_priority_waypoint_list, R.id.recycler_view_waypoint_list}) {
                RecyclerView list = waypoints.findViewById(id);
                layout(list);
                if (row[0] == null) {
                    row[0] = child(list, R.id.text_view_customer_name, name);
                }
            }
            return row[0] != null;
        });
        TestApp.pass(2);
        row[0].performClick();
        return next(waypoints);
    }

    private Activity next(Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return TestApp.next(from);
    }

    private Activity next(Activity from, int buttonId) throws Exception {
        TestApp.pass(2);
        from.findViewById(buttonId).performClick();
        return next(from);
    }

    /** A hardware scanner types the code into the field and ends it with Enter. */
    private static void type(Activity screen, int inputId, String code, int enterAction) {
        EditText input = screen.findViewById(inputId);
        input.setText(code);
        input.dispatchKeyEvent(new KeyEvent(enterAction, KeyEvent.KEYCODE_ENTER));
        TestApp.pass(1);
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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static DialogFragment dialog(Activity activity, String tag) {
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Without a GPS fix at the stop the app asks, and the driver goes on. */
    private static void awayFromTheStopAnyway() {
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(gps.getContext().getString(R.string.gps_check_title), shadowOf(gps).getTitle().toString());
        gps.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.pass(1);
    }

    /** The driver's phone has a GPS fix at the waypoint. */
    private static void atWaypoint(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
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

    private static DaoSession session() {
        return NVDriverApplication.getDaoMaster().newSession();
    }

    private static Job job(long id) {
        return session().getJobDao().queryBuilder().where(JobDao.Properties.Id.eq(id)).unique();
    }

    private static JsonObject serverWaypoint(long routeId, long waypointId) {
        for (JsonElement wp : TestApp.server.route(routeId).getAsJsonArray("waypoints")) {
            if (wp.getAsJsonObject().get("id").getAsLong() == waypointId) {
                return wp.getAsJsonObject();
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
