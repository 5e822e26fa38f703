/*
 * Drives the pickup screens with Robolectric against the test backend and checks two rules. Scans
 * saved at one stop stay with that stop and do not carry into the next stop's pickup. A locker
 * parcel failed from the retrieve screen reaches the server as a failed job carrying the chosen
 * reason, while the rest of the stop is stamped and finished. Each step passes the activity
 * returned by TestApp.next to the following one, so the order of taps shapes every later screen.
 */
package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static weldadex.swiftninja.TestApp.back;
import static weldadex.swiftninja.TestApp.next;
import static weldadex.swiftninja.TestApp.openWaypoint;
import static weldadex.swiftninja.TestApp.parcelRow;
import static weldadex.swiftninja.TestApp.pick;
import static weldadex.swiftninja.TestApp.serverJob;
import static weldadex.swiftninja.TestApp.text;
import static weldadex.swiftninja.TestApp.type;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules and branches that the pickup jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class PickupRulesTest {

    /**
     * A JUnit rule wraps each test method, so every test runs inside the backend set up by
     * TestApp.backend().
     */
    @Rule
    public final TestRule backend = TestApp.backend();

    @Test
    public void scansAreKeptForTheirStopOnly() throws Exception {
        TestApp.startRoute(5001);
        Activity route = TestApp.openRoute(5001);
        Activity details = openWaypoint(route, "Green Florist");
        // Proceeding from the waypoint details opens the scan screen where barcodes are typed.
        Activity scan = next(details, R.id.button_proceed);
        type(scan, R.id.edit_scan_barcode, "TRK10004");
        type(scan, R.id.edit_scan_barcode, "PARCEL77");
        // Two different barcodes were typed, so the screen that proceed opens counts 2 scanned
        // parcels.
        assertEquals("2", text(next(scan, R.id.toolbar_button_proceed_extending_activity), R.id.text_parcel_scanned_count));

        // Opening the stop's scan screen again shows the scans saved before.
        assertEquals("Scanned (2)", text(next(details, R.id.button_proceed), R.id.text_scanned_count));

        // The next stop's pickup starts with none of them.
        Activity manage = next(openWaypoint(route, "Ace Gadgets"), R.id.button_proceed);
        // Ace Gadgets starts at zero scanned, and "0 of 2" shows two parcels at that stop with
        // none processed yet.
        assertEquals("0", text(manage, R.id.text_parcel_scanned_count));
        assertEquals("0 of 2", text(manage, R.id.text_parcel_processed_count));
        // Proceed stays enabled with nothing scanned, so a stop's pickup can go on without scans.
        assertTrue(manage.findViewById(R.id.toolbar_button_proceed_extending_activity).isEnabled());
    }

    @Test
    public void lockerParcelFailedFromTheRetrieveScreenIsReportedFailed() throws Exception {
        Activity manage = next(openWaypoint(5001, "Pine Station"), R.id.button_proceed);
        // Tapping the TRK10014 row in the retrieve list opens its retrieve screen.
        Activity retrieve = next(manage, parcelRow(manage, R.id.list_parcels_to_retrieve, "TRK10014"));
        Activity fail = next(retrieve, R.id.toolbar_button_proceed_extending_activity);
        // The retrieve screen finishes as the failure screen opens, so going back from the failure
        // screen lands on the manage screen.
        assertTrue(retrieve.isFinishing());
        pick(fail, "Parcel missing at the point");
        back(fail);
        // The reason picked on the failure screen marks the row as Failed.
        assertEquals("Failed", text(parcelRow(manage, R.id.list_parcels_to_retrieve, "TRK10014"), R.id.text_parcel_done_to_retrieve));

        // TRK10015 sits in the separate retrieve-and-stamp list, and stamping and finishing it
        // leaves the stop complete, so proceed shows "Location done".
        Activity stamp = next(manage, parcelRow(manage, R.id.list_parcels_to_retrieve_and_stamp, "TRK10015"));
        TestApp.pass(2);
        TestApp.stampAndFinish(stamp, "stamp-15");
        TestApp.pass(2);
        manage.findViewById(R.id.toolbar_button_proceed_extending_activity).performClick();
        assertEquals("Location done", text(manage, R.id.text_location_done));

        TestApp.pass(2);
        next(manage);
        // The failed job is read only after the server reports job 20013 as SUCCESS, which shows
        // the stop's submission has arrived.
        TestApp.await(() -> "SUCCESS".equals(serverJob(5001, 20013).get("status").getAsString()));
        JsonObject failed = serverJob(5001, 20011);
        assertEquals("FAIL", failed.get("status").getAsString());
        // The reason picked on the failure screen is stored as failure_reason on the job's first
        // order.
        assertEquals("Parcel missing at the point", failed.getAsJsonArray("orders").get(0).getAsJsonObject().get("failure_reason").getAsString());
    }
}
