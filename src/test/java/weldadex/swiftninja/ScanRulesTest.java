/*
 * Checks the van-inbound scan screen of route 5002 against the test backend. An unknown barcode
 * stops scanning until the error dialog accepts a password. Ending with parcels still unscanned
 * needs a route password, and then only the scanned parcel is van-inbounded on the server. Scans
 * stay stored after the driver leaves the screen and after a submit that fails because the server
 * is stopped.
 */
package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static weldadex.swiftninja.TestApp.dialog;
import static weldadex.swiftninja.TestApp.enter;
import static weldadex.swiftninja.TestApp.next;
import static weldadex.swiftninja.TestApp.serverOrder;
import static weldadex.swiftninja.TestApp.text;
import static weldadex.swiftninja.TestApp.type;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.NavUtils;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import weldadex.swiftninja.dao.ScanDao;
import weldadex.swiftninja.views.activities.ScanActivity;

/** The rules that the van-inbound scan rests on. */
@RunWith(RobolectricTestRunner.class)
public class ScanRulesTest {

    /**
     * A JUnit rule wraps each test method, so every test runs inside the backend that
     * TestApp.backend() sets up.
     */
    @Rule
    public final TestRule backend = TestApp.backend();

    @Test
    public void unknownParcelNeedsARoutePasswordAndOutstandingParcelsTheRoutes() throws Exception {
        Activity scan = TestApp.openScan(5002);
        type(scan, R.id.edit_text_scan_input, "XYZ999");
        assertEquals("Wrong parcel XYZ999", ShadowToast.getTextOfLatestToast());
        // After the wrong parcel, getAllowScanning stays false until a password is accepted.
        assertFalse(((ScanActivity) scan).getAllowScanning());
        enter(scan, "errorScanDialog", R.id.edit_error_scan_password, "4320");
        // A rejected password shows a toast and keeps the error dialog open.
        assertEquals(scan.getString(R.string.wrong_route_password), ShadowToast.getTextOfLatestToast());
        assertNotNull(dialog(scan, "errorScanDialog"));
        enter(scan, "errorScanDialog", R.id.edit_error_scan_password, "Mobile");
        // An accepted password closes the dialog, so dialog() returns null, and scanning is
        // allowed again.
        assertNull(dialog(scan, "errorScanDialog"));
        assertTrue(((ScanActivity) scan).getAllowScanning());

        type(scan, R.id.edit_text_scan_input, "TRK11011");
        scan.findViewById(R.id.button_action_end_scan).performClick();
        TestApp.pass(1);
        // Route 5002 has 3 parcels to scan and 1 is scanned, so the dialog counts 2 not yet
        // scanned.
        assertEquals("2 parcel(s) are not scanned yet.", ((TextView) dialog(scan, "passwordRequiredDialog").getDialog()
                .findViewById(R.id.text_parcel_left_count)).getText().toString());
        // The route password in this dialog lets the scan end with parcels missing, and next
        // returns the confirmation screen.
        enter(scan, "passwordRequiredDialog", R.id.edit_route_password, "4321");
        Activity confirm = next(scan);
        // The confirmation counts 1 exception, matching the one wrong parcel, and 2 unscanned
        // parcels.
        assertEquals("Exception (1)", text(confirm, R.id.text_exception_count));
        assertEquals("Unscanned (2)", text(confirm, R.id.text_unscanned_count));
        // On the server only the scanned parcel is van-inbounded.
        assertTrue(serverOrder(5002, "TRK11011").get("is_van_inbounded").getAsBoolean());
        assertFalse(serverOrder(5002, "TRK11012").get("is_van_inbounded").getAsBoolean());
    }

    @Test
    public void scansAreKeptOnLeavingAndAfterAFailedSubmit() throws Exception {
        Activity scan = TestApp.openScan(5002);
        type(scan, R.id.edit_text_scan_input, "TRK11011");
        type(scan, R.id.edit_text_scan_input, "TRK11011");
        // A repeated barcode is refused with a toast and not counted twice, as "Scanned (1)" below
        // confirms.
        assertEquals("Already scanned TRK11011", ShadowToast.getTextOfLatestToast());
        scan.findViewById(R.id.toolbar_back_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.pass(1);
        // The system takes the driver up to the route's waypoints (Robolectric does not act on navigateUpTo).
        Activity waypoints = TestApp.back(NavUtils.getParentActivityIntent(scan));

        scan = next(waypoints, R.id.linear_layout_action_button_scan);
        assertEquals("Scanned (1)", text(scan, R.id.text_scanned_count));
        // Of the 3 parcels, 1 was scanned before leaving, so 2 are left to scan.
        assertEquals("To scan (2)", text(scan, R.id.text_to_scan_count));
        type(scan, R.id.edit_text_scan_input, "TRK11012");
        type(scan, R.id.edit_text_scan_input, "TRK11013");
        // The server is stopped so that the submit that follows fails.
        TestApp.server.stop();
        scan.findViewById(R.id.button_action_end_scan).performClick();
        String failed = scan.getString(R.string.submit_scan_fail);
        TestApp.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // All three scans of route 5002 stay stored after the failed submit.
        assertEquals(3, TestApp.db().getScanDao().queryBuilder().where(ScanDao.Properties.RouteId.eq(5002)).count());
    }
}
