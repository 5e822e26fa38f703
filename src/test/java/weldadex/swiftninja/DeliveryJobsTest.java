/*
 * Robolectric tests that drive the delivery screens from start to finish with the backend rule
 * from TestApp active. Each test opens a waypoint by route id and name, clicks through the
 * screens, and checks the started intents, visible views, dialogs, the local database, and the
 * JSON the server received. Steps that finish asynchronously are followed by await calls that poll
 * a condition, and next collects the activity started from a screen. MediaStoreHost is registered
 * as the media store provider in the photo test, where it records the path that takePhoto writes
 * the picture to.
 */
package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static weldadex.swiftninja.TestApp.await;
import static weldadex.swiftninja.TestApp.db;
import static weldadex.swiftninja.TestApp.dialog;
import static weldadex.swiftninja.TestApp.layout;
import static weldadex.swiftninja.TestApp.next;
import static weldadex.swiftninja.TestApp.openWaypoint;
import static weldadex.swiftninja.TestApp.text;
import static weldadex.swiftninja.TestApp.type;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.dao.OrderDao;
import weldadex.swiftninja.dao.PhotoDao;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Photo;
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

/**
 * RobolectricTestRunner runs the Android code on the JVM, with shadows standing in for framework
 * classes.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryJobsTest {

    /**
     * A JUnit rule field wraps every test method in this class.
     */
    @Rule
    public final TestRule backend = TestApp.backend();

    @Test
    public void signedDeliveryWithCashIsQueuedAndUploaded() throws Exception {
        Activity details = openWaypoint(5002, "Ong Studio");
        // The cash-on-delivery amount is shown with two decimals followed by the baht sign.
        assertEquals("COD: 18.00 ฿", text(details, R.id.text_cod_amount));
        TestApp.standAt(13.744, 100.486);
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
        // The cash reminder dialog appears after a delay, so the test polls for it instead of
        // checking straight away.
        await(() -> dialog(recipient, "CodReminderCustomDialog") != null);
        assertEquals("18.00 ฿", ((TextView) dialog(recipient, "CodReminderCustomDialog").getDialog().findViewById(R.id.text_view_cod)).getText().toString());
        dialog(recipient, "CodReminderCustomDialog").getDialog().findViewById(R.id.button_collected).performClick();
        // Confirming that the cash was collected leads to the receipt, which repeats the 18.00
        // amount.
        Activity receipt = next(recipient);
        assertTrue(receipt instanceof ReceiptActivity);
        assertEquals("18.00 ฿", text(receipt, R.id.text_view_cash_collected_count));
        Activity list = TestApp.signAndAgree(receipt);
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.linear_layout_delivery_complete_layout).getVisibility());
        assertTrue(list instanceof WaypointActivity);
        // The waypoint list receives the updated waypoint's id as a string extra.
        assertEquals("11003", list.getIntent().getStringExtra("jobUpdatedWaypointId"));

        // The upload finishes in the background, so the test waits for the local job to reach
        // SUCCESS before reading the server's copy.
        await(() -> "SUCCESS".equals(job(21002).getStatus()));
        JsonObject stop = serverWaypoint(5002, 11003);
        // The first entry of _pods is the proof of delivery just sent.
        JsonObject pod = stop.getAsJsonArray("_pods").get(0).getAsJsonObject();
        assertEquals("Ong Studio", pod.get("name").getAsString());
        assertEquals("Self", pod.get("relationship").getAsString());
        assertEquals("S1234", pod.get("ic_number").getAsString());
        assertEquals(1, pod.get("delivered_quantity").getAsInt());
        // Any non-trivial signature image encodes to a string longer than 100 characters.
        assertTrue(pod.get("signature_image").getAsString().length() > 100);
        assertEquals("SUCCESS", stop.getAsJsonArray("jobs").get(0).getAsJsonObject().get("status").getAsString());
        // The local proof-of-delivery table is empty once the upload has gone through.
        assertEquals(0, db().getPodDao().count());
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
        // The SMS is sent in the background, so the test waits until the server has recorded at
        // least one message.
        await(() -> !TestApp.server.smsSent().isEmpty());
        JsonObject sms = TestApp.server.smsSent().get(0);
        assertEquals("+66812211004", sms.get("to_number").getAsString());
        // The message must carry the verification code that the test types later.
        assertTrue(sms.get("message").getAsString().contains("246"));

        placed.findViewById(R.id.button_shoe_rack).performClick();
        ((EditText) placed.findViewById(R.id.edit_text_verification_code)).setText("642");
        TestApp.pass(2);
        placed.findViewById(R.id.button_complete_delivery).performClick();
        TestApp.awayFromTheStopAnyway();
        assertEquals(placed.getString(R.string.message_wrong_verification_code), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db().getPodDao().count());
        ((EditText) placed.findViewById(R.id.edit_text_verification_code)).setText("246");
        TestApp.pass(2);
        placed.findViewById(R.id.button_complete_delivery).performClick();
        TestApp.awayFromTheStopAnyway();
        assertEquals(View.VISIBLE, placed.findViewById(R.id.linear_layout_delivery_complete_layout).getVisibility());
        TestApp.pass(3);
        assertTrue(next(placed) instanceof WaypointActivity);

        await(() -> "SUCCESS".equals(job(21003).getStatus()));
        JsonObject pod = serverWaypoint(5002, 11004).getAsJsonArray("_pods").get(0).getAsJsonObject();
        // hidden_location carries the label of the chosen place button.
        assertEquals("Shoe Rack", pod.get("hidden_location").getAsString());
        assertEquals("246", pod.get("confirmation_code").getAsString());
        assertEquals(1, pod.get("delivered_quantity").getAsInt());
    }

    @Test
    public void stampAttachedToTheParcelCollectedAtAnExchange() throws Exception {
        Activity details = openWaypoint(5001, "Green Florist");
        Activity scan = next(details, R.id.button_proceed);
        type(scan, R.id.edit_scan_barcode, "TRK10004");
        type(scan, R.id.edit_scan_barcode, "TRK10005");
        Activity manage = next(scan, R.id.toolbar_button_proceed_extending_activity);
        Activity settings = next(manage, R.id.toolbar_button_proceed_extending_activity);
        Activity stamps = next(settings, R.id.button_attach_stamps);

        RecyclerView list = stamps.findViewById(R.id.recycler_view_attach_stamps);
        // Of the two scanned tracking ids, only TRK10004 is listed for a stamp.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("TRK10004", ((TextView) list.getChildAt(0).findViewById(R.id.text_job_tracking_id)).getText().toString());
        list.getChildAt(0).findViewById(R.id.card_view_attach_stamp_item).performClick();
        // Lower-case scanner input is stored in upper case, so nvs000123 becomes NVS000123.
        type(stamps, R.id.edit_text_scan_input, "nvs000123");
        assertEquals("NVS000123", ((TextView) list.getChildAt(0).findViewById(R.id.text_job_stamp_id)).getText().toString());
        TestApp.pass(2);
        stamps.findViewById(R.id.button_attach_stamps_done).performClick();

        // The stamp screen closes with RESULT_OK and saves the stamp on order 30004.
        assertTrue(stamps.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(stamps).getResultCode());
        assertEquals("NVS000123", db().getOrderDao().queryBuilder().where(OrderDao.Properties.Id.eq(30004L)).unique().getStampId());
    }

    @Test
    public void callTextAndNavigateToTheRecipient() throws Exception {
        Activity details = openWaypoint(5002, "Koh House");
        TestApp.pass(2);
        details.findViewById(R.id.button_problem).performClick();
        // The first tap on Problem only shows the call reminder and starts no activity.
        await(() -> dialog(details, "callReminder") != null);
        assertNull(shadowOf(details).peekNextStartedActivity());
        dialog(details, "callReminder").getDialog().findViewById(R.id.button_call).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call is an ACTION_DIAL intent, which opens the dialer with the recipient's number
        // filled in but does not place the call.
        assertEquals("tel:+66812211002", dial.getDataString());

        TestApp.pass(2);
        details.findViewById(R.id.button_msg).performClick();
        Intent sms = shadowOf(details).getNextStartedActivity();
        assertEquals("sms:+66812211002", sms.getDataString());
        assertEquals(details.getString(R.string.msg_sms_body), sms.getStringExtra("sms_body"));
        TestApp.pass(2);
        details.findViewById(R.id.button_gps).performClick();
        // The map query is the label, then @, then the latitude and longitude, URI-encoded.
        assertEquals("geo:0,0?q=" + Uri.encode("Koh House@13.74,100.48"), shadowOf(details).getNextStartedActivity().getDataString());

        // A later tap on Problem opens FailureReasonActivity.
        assertTrue(next(details, R.id.button_problem) instanceof FailureReasonActivity);
    }

    @Test
    public void waypointPhotosTakenSelectedAndDeleted() throws Exception {
        Activity details = openWaypoint(5002, "Koh House");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // A resolvable camera activity is registered so the image capture intent has somewhere to
        // go.
        shadowOf(details.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // MediaStoreHost answers calls made to the media store authority during this test.
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
        Activity gallery = next(details, R.id.toolbar_capture_photo_layout);
        String first = takePhoto(gallery);
        RecyclerView grid = gallery.findViewById(R.id.recycler_view_photos);
        layout(grid);
        // the app names a photo by the second it is taken in
        await(() -> !CapturePhotoUtil.photoPathForWeldaDex().equals(first));
        // After one photo, the take-photo tile sits at index 1 of the grid.
        grid.getChildAt(1).findViewById(R.id.layout_take_photo).performClick();
        String second = takePhoto(gallery);
        layout(grid);
        // Two photos plus the take-photo tile give three items.
        assertEquals(3, grid.getAdapter().getItemCount());

        // A long click selects the first photo, and delete with a positive confirmation removes
        // both the file and its grid item.
        grid.getChildAt(0).findViewById(R.id.image_photo_taken).performLongClick();
        gallery.findViewById(R.id.toolbar_delete_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.pass(1);
        assertFalse(new File(first).exists());
        assertEquals(2, grid.getAdapter().getItemCount());
        TestApp.pass(2);
        gallery.findViewById(R.id.card_view_save_button).performClick();
        TestApp.back(gallery);

        // The badge and the database count only the photo that remains, which is the second one.
        assertEquals("1", text(details, R.id.camera_photo_badge));
        List<Photo> stored = db().getPhotoDao().queryBuilder().where(PhotoDao.Properties.WaypointId.eq(11002L)).list();
        assertEquals(1, stored.size());
        assertEquals(second, stored.get(0).getPath());
    }

    @Test
    public void proceedOpensTheNextScreenForEachKindOfStop() throws Exception {
        TestApp.startRoute(5001);
        Activity waypoints = TestApp.openRoute(5001);
        // Each row holds a stop name, the activity Proceed must open, and the scanType extra
        // expected. The null for the delivery stop means no scanType is sent.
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
            Activity details = openWaypoint(waypoints, (String) kind[0]);
            TestApp.pass(2);
            details.findViewById(R.id.button_proceed).performClick();
            Intent proceed = shadowOf(details).getNextStartedActivity();
            // The stop name is used as the assertion message, so a failure names the stop it
            // happened at.
            assertEquals((String) kind[0], ((Class<?>) kind[1]).getName(), proceed.getComponent().getClassName());
            assertEquals((String) kind[0], kind[2], proceed.getStringExtra("scanType"));
            // The two different defaults, 0 and -1, mean that a missing waypointId extra can never
            // pass this check.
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
        // With both deliveries unmarked, Proceed shows a warning built with the count 2 and starts
        // nothing.
        assertEquals(settings.getString(R.string.dialog_warning_message, 2), TestApp.latestDialogMessage());
        assertNull(shadowOf(settings).peekNextStartedActivity());

        ListView rows = settings.findViewById(R.id.list_view_to_deliver);
        rows.getChildAt(0).findViewById(R.id.selection_success).performClick();
        rows.getChildAt(1).findViewById(R.id.selection_fail).performClick();
        // The header counts successes out of all deliveries: one success out of two gives (1/2).
        assertEquals("To deliver (1/2)", text(settings, R.id.text_view_delivery_box_header));
        TestApp.pass(2);
        settings.findViewById(R.id.button_proceed).performClick();
        // A failed delivery first needs the dialog to be confirmed before anything is started.
        assertNull(shadowOf(settings).peekNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity reason = next(settings);
        assertTrue(reason instanceof FailureReasonActivity);
        // The flow is partial because one delivery succeeded. Only the failed job 20003 is passed
        // on, while the settings map marks 20002 as TRUE.
        assertTrue(reason.getIntent().getBooleanExtra("isPartial", false));
        List<Job> failed = reason.getIntent().getParcelableArrayListExtra("jobs");
        assertEquals(1, failed.size());
        assertEquals(20003L, (long) failed.get(0).getId());
        assertEquals(Boolean.TRUE, ((Map<?, ?>) reason.getIntent().getSerializableExtra("deliverySettingsMap")).get(20002L));
    }

    /** The camera app writes a picture where the app asked for it and returns. */
    private String takePhoto(Activity gallery) throws Exception {
        // The test waits until the gallery has asked for an image capture, and then consumes that
        // request.
        await(() -> shadowOf(gallery).peekNextStartedActivityForResult() != null
                && MediaStore.ACTION_IMAGE_CAPTURE.equals(shadowOf(gallery).peekNextStartedActivityForResult().intent.getAction()));
        Intent capture = shadowOf(gallery).getNextStartedActivityForResult().intent;
        // The output path is the one MediaStoreHost last recorded.
        File file = new File(MediaStoreHost.scanned);
        // A blank 640×480 JPEG is written so that the file exists, as if the camera had saved a
        // photo.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // RESULT_OK is returned with null data, so the app has to rely on the file it named
        // itself.
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
        TestApp.pass(2);
        return file.getPath();
    }

    /** The host's media store: Android gives the camera's output file a content address by scanning it. */
    public static class MediaStoreHost extends ContentProvider {
        /**
         * Static so that takePhoto can read it. It holds the argument of the last call and is
         * overwritten by each call.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The argument is recorded as the path of the file, and the same fixed content URI is
            // handed back under EXTRA_STREAM every time.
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

    /** Proceed from the details, every delivery marked a success, on to the recipient's details. */
    private static Activity recipientDetails(Activity details) throws Exception {
        // selection_success_mass_delivery marks every delivery on the settings screen as a success
        // in a single tap.
        Activity settings = next(details, R.id.button_proceed);
        settings.findViewById(R.id.selection_success_mass_delivery).performClick();
        return next(settings, R.id.button_proceed);
    }

    private static Job job(long id) {
        // unique returns the single matching job, or null when there is none.
        return db().getJobDao().queryBuilder().where(JobDao.Properties.Id.eq(id)).unique();
    }

    private static JsonObject serverWaypoint(long routeId, long waypointId) {
        // The route's waypoints are searched by id, and null is returned when no waypoint matches.
        for (JsonElement wp : TestApp.server.route(routeId).getAsJsonArray("waypoints")) {
            if (wp.getAsJsonObject().get("id").getAsLong() == waypointId) {
                return wp.getAsJsonObject();
            }
        }
        return null;
    }
}
