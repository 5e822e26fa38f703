/*
 * Drives the app's screens under Robolectric through distribution-point stops of route 5001, then
 * checks the server's copy of each job through the backend rule. Each test places the phone at
 * given coordinates and opens a stop. It then taps through the scan, failure-reason and
 * verification-code screens using the helpers at the bottom, and ends by polling the server with
 * await until the queued upload has landed. The helpers return the activity they end on, so steps
 * chain, as in endScan(dropOffScan(...)).
 */
package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static weldadex.swiftninja.TestApp.await;
import static weldadex.swiftninja.TestApp.back;
import static weldadex.swiftninja.TestApp.dialog;
import static weldadex.swiftninja.TestApp.next;
import static weldadex.swiftninja.TestApp.text;
import static weldadex.swiftninja.TestApp.type;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import weldadex.swiftninja.views.activities.WaypointActivity;

/** J38–J42 on route 5001: cash pickup at Kopi Corner, drop-off at Maple Mart (code 4821), pickup at Oak Pharmacy (code 5517). */
@RunWith(RobolectricTestRunner.class)
public class DistributionPointJobsTest {

    /**
     * The rule must be public and final for JUnit to apply it around every test method of this
     * class.
     */
    @Rule
    public final TestRule backend = TestApp.backend();

    @Test
    public void collectCashWithoutParcel() throws Exception {
        Activity details = openWaypoint("Kopi Corner", 13.801, 100.56);
        Activity cash = next(details, R.id.button_proceed);
        // The cash screen shows the amount with two decimals; the same amount is read back below
        // from the server order as 120.0, compared with zero tolerance.
        assertEquals("120.00", text(cash, R.id.text_parcel_amount));
        Activity recipient = next(cash, R.id.button_action_continue);
        ((EditText) recipient.findViewById(R.id.edit_text_recipient_relationship)).setText("Owner");
        ((EditText) recipient.findViewById(R.id.edit_text_recipient_id)).setText("S1234");
        Activity receipt = next(recipient, R.id.button_recipient_proceed);
        assertTrue(TestApp.signAndAgree(receipt) instanceof WaypointActivity);
        // The upload runs after the screen has already moved on, so await keeps polling the server
        // until the job reports SUCCESS.
        await(() -> "SUCCESS".equals(status(20012)));
        assertEquals(120.0, order(20012).get("cash_pickup").getAsDouble(), 0);
    }

    @Test
    public void dropOffAtPointWithItsCode() throws Exception {
        // Both of the point's parcels are scanned and the scan is ended, and next then moves from
        // the scan screen to the point's summary.
        Activity dp = next(endScan(dropOffScan("TRK10010", "TRK10011")));
        assertEquals("2 of 2 parcels accepted", text(dp, R.id.text_container_header));
        // A wrong code must keep the driver on the summary: the error text turns visible and no
        // activity is started, so peekNextStartedActivity returns null.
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
        reason(modify, "Point closed");
        // Two reasons are picked in turn, and only the second one is the reason the row shows once
        // the driver is back on the summary.
        reason(modify, "Closed for the day");
        back(modify);
        assertEquals("Failed (1)", text(dp, R.id.text_failed_count));
        assertEquals("Closed for the day", text(row(dp, "TRK10011"), R.id.text_view_failure_reason));
        // the driver changes the failed parcel's reason (J40)
        Activity change = editParcel(dp, "TRK10011");
        reason(change, "Point has no space");
        back(change);
        assertEquals("Point has no space", text(row(dp, "TRK10011"), R.id.text_view_failure_reason));
        complete(dp, "4821");
        next(dp);
        await(() -> "FAIL".equals(status(20009)));
        // The server holds the reason picked last, not the first one; TRK10010's job is left a
        // success.
        assertEquals(7, order(20009).get("failure_reason_id").getAsInt());
        assertEquals("SUCCESS", status(20008));
    }

    @Test
    public void failUnscannedParcelAtEndOfScan() throws Exception {
        // The helper leaves one of the two parcels failed, so the summary counts one failure
        // before the code is entered.
        Activity dp = failedAtEndOfScan();
        assertEquals("Failed (1)", text(dp, R.id.text_failed_count));
        complete(dp, "4821");
        next(dp);
        await(() -> "FAIL".equals(status(20009)));
        // Here the failed order is checked by its reason text instead of its id.
        assertEquals("Point has no space", order(20009).get("failure_reason").getAsString());
        assertEquals("SUCCESS", status(20008));
    }

    @Test
    public void failedParcelScannedAfterAllIsDelivered() throws Exception {
        Activity dp = failedAtEndOfScan();
        // The failed tab is opened so that the failed parcel's row can be found by its tracking
        // id.
        dp.findViewById(R.id.layout_tab_failed).performClick();
        Activity modify = editParcel(dp, "TRK10011");
        modify.findViewById(R.id.layout_button_parcel_success).performClick();
        // Marking the parcel a success opens a single-parcel scan dialog, which shows up after the
        // click, so the test waits for it before typing into it.
        await(() -> dialog(modify, "scan_single_parcel_dialog") != null);
        TestApp.enter(modify, "scan_single_parcel_dialog", R.id.edit_text_scan_input, "TRK10011");
        back(modify);
        // Once the parcel is scanned again, both parcels count as successes.
        assertEquals("Success (2)", text(dp, R.id.text_success_count));
        complete(dp, "4821");
        next(dp);
        await(() -> "SUCCESS".equals(status(20008)) && "SUCCESS".equals(status(20009)));
    }

    @Test
    public void failWholePointAwayFromIt() throws Exception {
        // The phone is placed at different coordinates from the drop-off tests' 13.786, 100.542,
        // and the step below goes on even though the phone is away from the stop.
        Activity details = openWaypoint("Maple Mart", 13.9, 100.9);
        details.findViewById(R.id.button_call).performClick();
        Activity fail = next(details, R.id.button_problem);
        reason(fail, "Point closed");
        reason(fail, "Closed for good");
        TestApp.awayFromTheStopAnyway();
        TestApp.pass(2);
        assertTrue(next(fail) instanceof WaypointActivity);
        await(() -> "FAIL".equals(status(20008)) && "FAIL".equals(status(20009)));
        // Failing the whole point fails both of its jobs; only the first job's order is checked
        // for its reason id, 62.
        assertEquals(62, order(20008).get("failure_reason_id").getAsInt());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pointReasonThatWrapsIsShownWhole() throws Exception {
        Activity details = openWaypoint("Maple Mart", 13.9, 100.9);
        details.findViewById(R.id.button_call).performClick();
        Activity fail = next(details, R.id.button_problem);
        TestApp.pass(1);

        TestApp.assertSizedToItsRows(fail.findViewById(R.id.list_view_distribution_point_failure_reasons));
    }

    @Test
    public void pickUpAtPointWithItsCode() throws Exception {
        Activity details = openWaypoint("Oak Pharmacy", 13.791, 100.548);
        Activity scan = next(details, R.id.button_proceed);
        type(scan, R.id.edit_scan_barcode, "TRK10012");
        type(scan, R.id.edit_scan_barcode, "TRK10013");
        // The same toolbar button id moves from the scan screen to the manage screen, and then on
        // to the summary.
        Activity manage = next(scan, R.id.toolbar_button_proceed_extending_activity);
        Activity dp = next(manage, R.id.toolbar_button_proceed_extending_activity);
        assertEquals("Scanned (2)", text(dp, R.id.text_scanned_count));
        // Another point's code is refused here, with the error text shown; only this point's own
        // code completes the pickup.
        complete(dp, "4821");
        assertEquals(View.VISIBLE, dp.findViewById(R.id.text_wrong_verification_code).getVisibility());
        complete(dp, "5517");
        assertTrue(next(dp) instanceof WaypointActivity);
        await(() -> "SUCCESS".equals(status(20010)));
    }

    /** Scans only the first of the point's two parcels, ends the scan now and fails the other one. */
    private static Activity failedAtEndOfScan() throws Exception {
        // Only one of the point's two parcels is scanned, so ending the scan brings up the
        // incomplete-scan dialog after the click; await waits for it to appear.
        Activity scan = endScan(dropOffScan("TRK10010"));
        TestApp.await(() -> dialog(scan, "incompleteScanDialog") != null);
        // The end-scan text is clicked inside the fragment's own Dialog, confirming that the scan
        // ends with a parcel missing.
        dialog(scan, "incompleteScanDialog").getDialog().findViewById(R.id.text_end_scan).performClick();
        Activity fail = next(scan);
        // The failure screen that follows is for the parcel that was not scanned.
        assertEquals("TRK10011", text(fail, R.id.text_view_failure_reason_tracking_id));
        reason(fail, "Point has no space");
        return next(fail);
    }

    /**
     * Opens the drop-off stop and types each given code into the scan field, in order; with no
     * codes, the scan screen is returned untouched.
     */
    private static Activity dropOffScan(String... codes) throws Exception {
        Activity scan = next(openWaypoint("Maple Mart", 13.786, 100.542), R.id.button_proceed);
        for (String code : codes) {
            type(scan, R.id.edit_text_scan_input, code);
        }
        return scan;
    }

    private static Activity endScan(Activity scan) {
        TestApp.pass(2);
        scan.findViewById(R.id.button_action_end_scan).performClick();
        return scan;
    }

    private static Activity editParcel(Activity dp, String trackingId) throws Exception {
        // The parcel's row is found in the summary's recycler view, and next follows the screen
        // that its edit link opens.
        return next(dp, row(dp, trackingId).findViewById(R.id.text_edit_parcel));
    }

    /**
     * Enters the code, then taps whichever complete button the screen has.
     * button_action_complete_location is tried first, and button_action_complete_pickup is used
     * when that lookup returns null. It does not check the outcome, so callers assert the error
     * text or the next screen.
     */
    private static void complete(Activity dp, String code) {
        ((EditText) dp.findViewById(R.id.edit_text_verification_code)).setText(code);
        TestApp.pass(2);
        View button = dp.findViewById(R.id.button_action_complete_location);
        (button != null ? button : dp.findViewById(R.id.button_action_complete_pickup)).performClick();
        TestApp.pass(3);
    }

    /**
     * Each row is built through the adapter instead of being taken from the visible children, so a
     * reason lower in the list is still found. The first row whose text matches is clicked, and a
     * missing reason fails the test.
     */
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
        return TestApp.row(dp.findViewById(R.id.recycler_view_parcels), trackingId);
    }

    /** The server's status of a job of route 5001. */
    private static String status(long jobId) {
        return TestApp.serverJob(5001, jobId).get("status").getAsString();
    }

    private static JsonObject order(long jobId) {
        // Only the first element of the job's orders array is returned.
        return TestApp.serverJob(5001, jobId).getAsJsonArray("orders").get(0).getAsJsonObject();
    }

    /** The route started earlier (J19), logs in, opens it and taps the stop, with the phone's GPS fix at the given place. */
    private static Activity openWaypoint(String name, double lat, double lng) throws Exception {
        TestApp.standAt(lat, lng);
        return TestApp.openWaypoint(5001, name);
    }
}
