/*
 * Walks ana's pickup waypoints on route 5001 through the scan, management, settings, recipient and
 * signature screens under Robolectric. It checks toasts and counts on screen, the Scan and Order
 * rows saved locally, and the job data the backend ends up holding. Each test opens a waypoint by
 * name, presses Proceed and works with the screen that opens. Cash-collecting pickups share
 * collectCashAndSign, and the server side is read through serverJob. The first server check of a
 * flow is awaited because the job status changes only after the app has returned to the waypoint
 * list.
 */
package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static weldadex.swiftninja.TestApp.await;
import static weldadex.swiftninja.TestApp.back;
import static weldadex.swiftninja.TestApp.db;
import static weldadex.swiftninja.TestApp.next;
import static weldadex.swiftninja.TestApp.parcelRow;
import static weldadex.swiftninja.TestApp.pick;
import static weldadex.swiftninja.TestApp.text;
import static weldadex.swiftninja.TestApp.type;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import weldadex.swiftninja.dao.OrderDao;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Scan;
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

    /**
     * JUnit applies the backend rule around each test; openWaypoint and serverJob go through the
     * TestApp methods that read it.
     */
    @Rule
    public final TestRule backend = TestApp.backend();

    @Test
    public void pickupScanTakesScannerAndCameraCodes() throws Exception {
        // Green Florist's Proceed opens the pickup scan screen, with two parcels expected to be
        // scanned.
        Activity scan = next(openWaypoint("Green Florist"), R.id.button_proceed);
        assertTrue(scan instanceof PickupScanActivity);
        assertEquals("To scan (2)", text(scan, R.id.text_to_scan_count));

        // The cast only succeeds because the scan activity itself implements
        // SurfaceHolder.Callback; showToCamera is handed it with the camera surface and the code
        // to read.
        scan.findViewById(R.id.button_phone_camera).performClick();
        TestApp.showToCamera((SurfaceHolder.Callback) scan, scan.findViewById(R.id.camera_surface_view), "TRK10004");
        await(() -> "Scanned TRK10004".equals(ShadowToast.getTextOfLatestToast()));
        scan.findViewById(R.id.button_barcode_scanner).performClick();
        // Lower case with a trailing space, yet the toast names PARCEL77: typed input is trimmed
        // and upper-cased before matching, and an id that is not expected is reported as extra.
        type(scan, R.id.edit_scan_barcode, "parcel77 ");
        assertEquals("Extra parcel PARCEL77", ShadowToast.getTextOfLatestToast());
        // The id already read by the camera is refused as a duplicate, whether it comes from the
        // scanner field or the camera.
        type(scan, R.id.edit_scan_barcode, "TRK10004");
        assertEquals("Already scanned TRK10004", ShadowToast.getTextOfLatestToast());

        // Scanned counts TRK10004 and the extra PARCEL77, while to scan drops from 2 to 1.
        assertEquals("Scanned (2)", text(scan, R.id.text_scanned_count));
        assertEquals("To scan (1)", text(scan, R.id.text_to_scan_count));
        // Rows are saved in scan order, the expected parcel as VALID and the extra as NON_VALID;
        // the duplicate adds no row.
        List<Scan> saved = db().getScanDao().loadAll();
        assertEquals(2, saved.size());
        assertEquals("TRK10004 VALID", saved.get(0).getScan() + " " + saved.get(0).getScanStatus());
        assertEquals("PARCEL77 NON_VALID", saved.get(1).getScan() + " " + saved.get(1).getScanStatus());

        // The management screen carries over the 2 scans and the one expected parcel still
        // unscanned.
        Activity manage = next(scan, R.id.toolbar_button_proceed_extending_activity);
        assertTrue(manage instanceof PickupManagementActivity);
        assertEquals("2", text(manage, R.id.text_parcel_scanned_count));
        assertEquals("Expected (1)", text(manage, R.id.text_parcel_expected_parcel));
    }

    @Test
    public void pickupWithScannedAndExtraParcelsGoesOnToTheSignature() throws Exception {
        Activity scan = next(openWaypoint("Green Florist"), R.id.button_proceed);
        // Both expected parcels plus one extra make 3 scans. With nothing left to retrieve or
        // fail, the processed count reads 0 of 0.
        type(scan, R.id.edit_scan_barcode, "TRK10004");
        type(scan, R.id.edit_scan_barcode, "TRK10005");
        type(scan, R.id.edit_scan_barcode, "PARCEL77");
        Activity manage = next(scan, R.id.toolbar_button_proceed_extending_activity);
        assertEquals("3", text(manage, R.id.text_parcel_scanned_count));
        assertEquals("0 of 0", text(manage, R.id.text_parcel_processed_count));

        Activity settings = next(manage, R.id.toolbar_button_proceed_extending_activity);
        assertTrue(settings instanceof DeliverySettingsActivity);
        // Only 2 of the 3 scanned parcels travel in the ordersSuccess extra.
        List<Order> picked = settings.getIntent().getParcelableArrayListExtra("ordersSuccess");
        assertEquals(2, picked.size());
        TestApp.pass(2);
        settings.findViewById(R.id.selection_success_mass_delivery).performClick();
        Activity recipient = next(settings, R.id.button_proceed);
        assertTrue(recipient instanceof RecipientDetailsActivity);
        Activity receipt = next(recipient, R.id.button_recipient_proceed);
        assertEquals("1", text(receipt, R.id.text_view_to_driver_count));
        // The coordinates are set before signing; the other signing flows use their own stop's
        // coordinates.
        TestApp.standAt(13.77, 100.525);
        assertTrue(TestApp.signAndAgree(receipt) instanceof WaypointActivity);

        // Awaiting job 20004 also covers job 20005, which is then read directly.
        await(() -> "SUCCESS".equals(serverJob(20004).get("status").getAsString()));
        assertEquals("SUCCESS", serverJob(20005).get("status").getAsString());
    }

    @Test
    public void stampAttachedToAParcelToScanCountsAsItsScan() throws Exception {
        Activity scan = next(openWaypoint("Green Florist"), R.id.button_proceed);
        // The stamp icon on TRK10005's to-scan row opens the attach-stamp screen for that parcel.
        Activity stamp = next(scan, parcelRow(scan, R.id.recycler_view_to_scan_parcel_list, "TRK10005").findViewById(R.id.image_parcel_attach_stamp));
        assertTrue(stamp instanceof PickupAttachStampActivity);
        assertEquals("TRK10005", text(stamp, R.id.text_view_original_id));
        // Typed in lower case, the stamp id is shown upper-cased.
        type(stamp, R.id.edit_scan_barcode, "stamp-5");
        assertEquals("STAMP-5", text(stamp, R.id.text_stamp_id));
        TestApp.pass(2);
        stamp.findViewById(R.id.button_attach_stamp).performClick();
        back(stamp);

        // Attaching a stamp marks the parcel as scanned: the same toast a barcode scan gives, the
        // scanned count goes to 1, and the stamp id is stored on the order.
        assertEquals("Scanned TRK10005", ShadowToast.getTextOfLatestToast());
        assertEquals("Scanned (1)", text(scan, R.id.text_scanned_count));
        assertEquals("STAMP-5", order("TRK10005").getStampId());

        // A stamp already on a parcel of this pickup is refused for another.
        stamp = next(scan, parcelRow(scan, R.id.recycler_view_to_scan_parcel_list, "TRK10004").findViewById(R.id.image_parcel_attach_stamp));
        // Reusing STAMP-5 for the other parcel of the pickup shows the duplicate error and
        // disables attaching.
        type(stamp, R.id.edit_scan_barcode, "STAMP-5");
        assertEquals(View.VISIBLE, stamp.findViewById(R.id.text_duplicate_error).getVisibility());
        assertFalse(stamp.findViewById(R.id.button_attach_stamp).isEnabled());
    }

    @Test
    public void lockerParcelsRetrievedWithTheUnlockCodeAndStamped() throws Exception {
        Activity manage = next(openWaypoint("Pine Station"), R.id.button_proceed);
        // Pine Station has two locker parcels to process, and Proceed stays disabled until both
        // are done.
        assertEquals("0 of 2", text(manage, R.id.text_parcel_processed_count));
        assertFalse(manage.findViewById(R.id.toolbar_button_proceed_extending_activity).isEnabled());

        // TRK10014 comes from the retrieve list. Its unlock code is shown both as a QR image,
        // decoded here through ScannerUtil, and as plain text, and the two must agree.
        Activity retrieve = next(manage, parcelRow(manage, R.id.list_parcels_to_retrieve, "TRK10014"));
        assertTrue(retrieve instanceof RetrieveParcelActivity);
        ImageView qr = retrieve.findViewById(R.id.image_qr_code);
        assertEquals("739201", ScannerUtil.decodeBitmapToString(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        assertEquals("739201", text(retrieve, R.id.text_code_text));
        TestApp.pass(2);
        retrieve.findViewById(R.id.button_action_done).performClick();
        back(retrieve);

        // TRK10015 comes from the retrieve-and-stamp list and is stamped with stamp-15 on its own
        // screen.
        Activity stamp = next(manage, parcelRow(manage, R.id.list_parcels_to_retrieve_and_stamp, "TRK10015"));
        assertTrue(stamp instanceof RetrieveAndStampParcelActivity);
        TestApp.pass(2);
        TestApp.stampAndFinish(stamp, "stamp-15");

        // Both parcels processed enable Proceed, and the location is then shown as done before the
        // waypoint list opens.
        assertEquals("2 of 2", text(manage, R.id.text_parcel_processed_count));
        TestApp.pass(2);
        manage.findViewById(R.id.toolbar_button_proceed_extending_activity).performClick();
        assertEquals("Location successful", text(manage, R.id.text_location_done));
        TestApp.pass(2);
        assertTrue(next(manage) instanceof WaypointActivity);
        // Jobs 20013 and 20011 both end SUCCESS, and the stamp reaches the server upper-cased as
        // STAMP-15.
        await(() -> "SUCCESS".equals(serverJob(20013).get("status").getAsString()));
        assertEquals("SUCCESS", serverJob(20011).get("status").getAsString());
        assertEquals("STAMP-15", serverJob(20013).getAsJsonArray("orders").get(0).getAsJsonObject().get("stamp_id").getAsString());
    }

    @Test
    public void expectedParcelMarkedFailedWithAReturnReason() throws Exception {
        Activity scan = next(openWaypoint("Green Florist"), R.id.button_proceed);
        type(scan, R.id.edit_scan_barcode, "TRK10004");
        Activity manage = next(scan, R.id.toolbar_button_proceed_extending_activity);
        // Proceed stays disabled while the unscanned TRK10005 has neither a scan nor a failure
        // reason.
        assertFalse(manage.findViewById(R.id.toolbar_button_proceed_extending_activity).isEnabled());

        // Tapping the expected parcel's layout opens the failure-reason screen for it.
        Activity fail = next(manage, parcelRow(manage, R.id.list_parcels_expected_parcel, "TRK10005").findViewById(R.id.layout_parcel_expected));
        assertTrue(fail instanceof FailureReasonPickupActivity);
        // Two picks are made. The reason kept for the parcel is the second pick, whose id is 431.
        pick(fail, "Return not handed over");
        pick(fail, "Customer not at home");
        back(fail);

        assertEquals("Customer not at home", text(parcelRow(manage, R.id.list_parcels_expected_parcel, "TRK10005"), R.id.text_parcel_expected_reason));
        // A reason counts as processing the parcel, so the count reads 1 of 1 and Proceed is
        // enabled.
        assertEquals("1 of 1", text(manage, R.id.text_parcel_processed_count));
        assertTrue(manage.findViewById(R.id.toolbar_button_proceed_extending_activity).isEnabled());
        Order failed = order("TRK10005");
        assertEquals("Customer not at home", failed.getFailureReason());
        assertEquals(431, (int) failed.getFailureReasonId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void returnReasonThatWrapsIsShownWhole() throws Exception {
        Activity scan = next(openWaypoint("Green Florist"), R.id.button_proceed);
        type(scan, R.id.edit_scan_barcode, "TRK10004");
        Activity manage = next(scan, R.id.toolbar_button_proceed_extending_activity);
        Activity fail = next(manage, parcelRow(manage, R.id.list_parcels_expected_parcel, "TRK10005").findViewById(R.id.layout_parcel_expected));
        pick(fail, "Return not handed over");

        // The reason list must be tall enough for all of its rows once the wrapped reason is
        // shown.
        TestApp.assertSizedToItsRows(fail.findViewById(R.id.list_view_failure_reasons));
    }

    @Test
    public void exchangeWithNothingPickedUpReportsEachParcelsReason() throws Exception {
        Activity scan = next(openWaypoint("Green Florist"), R.id.button_proceed);
        // Nothing is scanned, so both parcels must be given failure reasons before Proceed is
        // enabled.
        Activity manage = next(scan, R.id.toolbar_button_proceed_extending_activity);
        Activity fail = next(manage, parcelRow(manage, R.id.list_parcels_expected_parcel, "TRK10004").findViewById(R.id.layout_parcel_expected));
        pick(fail, "Sender cancelled");
        back(fail);
        fail = next(manage, parcelRow(manage, R.id.list_parcels_expected_parcel, "TRK10005").findViewById(R.id.layout_parcel_expected));
        pick(fail, "Return not handed over");
        pick(fail, "Customer not at home");
        back(fail);

        // Even with no parcel picked up, the flow still goes through settings, recipient and
        // signature.
        Activity settings = next(manage, R.id.toolbar_button_proceed_extending_activity);
        TestApp.pass(2);
        settings.findViewById(R.id.selection_success_mass_delivery).performClick();
        Activity receipt = next(next(settings, R.id.button_proceed), R.id.button_recipient_proceed);
        TestApp.standAt(13.77, 100.525);
        assertTrue(TestApp.signAndAgree(receipt) instanceof WaypointActivity);

        // Job 20005 reaching SUCCESS is awaited as the sign that the upload finished. Job 20004
        // then holds both orders, each FAIL with its own reason id: 44 for Sender cancelled and
        // 431 for the second pick.
        await(() -> "SUCCESS".equals(serverJob(20005).get("status").getAsString()));
        JsonObject cancelled = serverJob(20004).getAsJsonArray("orders").get(0).getAsJsonObject();
        JsonObject kept = serverJob(20004).getAsJsonArray("orders").get(1).getAsJsonObject();
        assertEquals("FAIL", cancelled.get("status").getAsString());
        assertEquals(44, cancelled.get("failure_reason_id").getAsInt());
        assertEquals("FAIL", kept.get("status").getAsString());
        assertEquals(431, kept.get("failure_reason_id").getAsInt());
    }

    @Test
    public void hyperlocalParcelCreatedWithThePriceFromTheServer() throws Exception {
        Activity manage = next(openWaypoint("Sunrise Bakery"), R.id.button_proceed);
        // Sunrise Bakery's management screen offers creating a new parcel.
        Activity create = next(manage, R.id.layout_button_create_parcel);
        assertTrue(create instanceof HyperlocalParcelCreateActivity);
        ViewPager steps = create.findViewById(R.id.view_pager_parcel_create);
        TestApp.pass(2);
        // The first stepper press moves the pager to page 1, the price page, which shows the price
        // returned by the server.
        create.findViewById(R.id.linear_layout_next_stepper).performClick();
        await(() -> steps.getCurrentItem() == 1);
        assertEquals("8.62 ฿", text(create, R.id.text_view_total_parcel_cost));
        // the driver stays on the price page past its "scroll for more" hint
        TestApp.pass(6);
        // The scroll hint toast is expected after the wait above.
        assertEquals(create.getString(R.string.toast_scroll_down_for_more), ShadowToast.getTextOfLatestToast());
        // The stamp is attached and the creation finished; the management screen then counts 2
        // created parcels.
        TestApp.stampAndFinish(create, "stamp-77");
        assertEquals("Created (2)", text(manage, R.id.text_parcel_created_parcel));

        TestApp.pass(2);
        manage.findViewById(R.id.toolbar_button_proceed_extending_activity).performClick();
        // The cash reminder must show the same 8.62 as the price page.
        Activity receipt = collectCashAndSign(manage, "8.62 ฿", 13.776, 100.531);
        await(() -> "SUCCESS".equals(serverJob(20006).get("status").getAsString()));
        // Orders index 1 is the created parcel. Its stamp, upper-cased, becomes its tracking id,
        // and it carries the quoted total and destination district.
        JsonObject created = serverJob(20006).getAsJsonArray("orders").get(1).getAsJsonObject();
        assertEquals("STAMP-77", created.get("tracking_id").getAsString());
        assertEquals(8.62, created.get("total").getAsDouble(), 0.001);
        assertEquals("Tanglin", created.get("to_district").getAsString());
        assertTrue(receipt.isFinishing());
    }

    @Test
    public void onDemandParcelResizedWithThePriceQuoteAndStamped() throws Exception {
        // Ace Gadgets has two parcels waiting for a stamp; TRK10008 is opened from that list.
        Activity manage = next(openWaypoint("Ace Gadgets"), R.id.button_proceed);
        assertEquals("To add stamp (2)", text(manage, R.id.text_parcel_to_add_stamp));
        Activity odp = next(manage, parcelRow(manage, R.id.list_parcels_add_stamp, "TRK10008"));
        assertTrue(odp instanceof OdpParcelProcessingActivity);
        TestApp.pass(2);
        // Choosing LARGE brings up the resize cost card once the quote arrives, so its visibility
        // is awaited.
        odp.findViewById(R.id.button_select_large).performClick();
        await(() -> odp.findViewById(R.id.card_view_rezise_cost).getVisibility() == View.VISIBLE);
        assertEquals("1.12 ฿", text(odp, R.id.text_view_resize_cost));
        TestApp.pass(2);
        // The next three stepper presses accept the size, take the stamp, show the chosen size for
        // review and finish; back then returns to the management screen with 1 of 2 processed.
        odp.findViewById(R.id.linear_layout_next_stepper).performClick();
        type(odp, R.id.edit_scan_barcode, "stamp-88");
        TestApp.pass(2);
        odp.findViewById(R.id.linear_layout_next_stepper).performClick();
        assertEquals("LARGE", text(odp, R.id.text_size));
        TestApp.pass(2);
        odp.findViewById(R.id.linear_layout_next_stepper).performClick();
        back(odp);
        assertEquals("1 of 2", text(manage, R.id.text_parcel_processed_count));

        TestApp.pass(2);
        manage.findViewById(R.id.toolbar_button_proceed_extending_activity).performClick();
        // The cash collected is the 1.12 resize quote, while the server total for the order is
        // 13.12.
        collectCashAndSign(manage, "1.12 ฿", 13.781, 100.536);
        await(() -> "SUCCESS".equals(serverJob(20007).get("status").getAsString()));
        JsonObject resized = serverJob(20007).getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("SUCCESS LARGE STAMP-88", resized.get("status").getAsString() + " " + resized.get("parcel_size").getAsString()
                + " " + resized.get("stamp_id").getAsString());
        assertEquals(13.12, resized.get("total").getAsDouble(), 0.001);
    }

    /** The cash reminder shows the amount and the driver collects it, then the shipper signs the receipt at the stop. */
    private static Activity collectCashAndSign(Activity manage, String cash, double lat, double lng) throws Exception {
        // The reminder is looked up by its fragment tag collectCash and must exist by this point.
        TestApp.pass(1);
        DialogFragment reminder = TestApp.dialog(manage, "collectCash");
        assertNotNull(reminder);
        // The amount is read through the dialog window's decor view.
        assertEquals(cash, text(reminder.getDialog().getWindow().getDecorView(), R.id.text_view_collect_cash_amount));
        reminder.getDialog().findViewById(R.id.text_action_proceed).performClick();
        // Proceeding from the reminder opens the recipient details screen from the management
        // screen.
        Activity recipient = next(manage);
        assertTrue(recipient instanceof RecipientDetailsActivity);
        Activity receipt = next(recipient, R.id.button_recipient_proceed);
        TestApp.standAt(lat, lng);
        assertTrue(TestApp.signAndAgree(receipt) instanceof WaypointActivity);
        // The receipt screen is returned so that a caller can check that it is finishing.
        return receipt;
    }

    private static Activity openWaypoint(String name) throws Exception {
        // Waypoints are matched by name on ana's route 5001 only.
        return TestApp.openWaypoint(5001, name);
    }

    private static Order order(String trackingId) {
        // greenDAO's unique() returns null when no row matches and throws when more than one does.
        return db().getOrderDao().queryBuilder().where(OrderDao.Properties.TrackingId.eq(trackingId)).unique();
    }

    private static JsonObject serverJob(long jobId) {
        // Jobs are looked up on route 5001 only, on the server side.
        return TestApp.serverJob(5001, jobId);
    }
}
