package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import weldadex.swiftninja.dao.ScanDao;
import weldadex.swiftninja.views.activities.ScanActivity;

/** The rules that the van-inbound scan, the removal and the route start rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScanRulesTest {

    private final VanInboundJobsTest app = new VanInboundJobsTest();

    @Before
    public void setUp() throws Exception {
        TestApp.startBackend();
    }

    @Test
    public void unknownParcelNeedsARoutePasswordAndOutstandingParcelsTheRoutes() throws Exception {
        Activity scan = app.openScan("5002");
        VanInboundJobsTest.type(scan, "XYZ999");
        assertEquals("Wrong parcel XYZ999", ShadowToast.getTextOfLatestToast());
        assertFalse(((ScanActivity) scan).getAllowScanning());
        enter(scan, "errorScanDialog", R.id.edit_error_scan_password, "4320");
        assertEquals(scan.getString(R.string.wrong_route_password), ShadowToast.getTextOfLatestToast());
        assertNotNull(dialog(scan, "errorScanDialog"));
        enter(scan, "errorScanDialog", R.id.edit_error_scan_password, "Mobile");
        assertNull(dialog(scan, "errorScanDialog"));
        assertTrue(((ScanActivity) scan).getAllowScanning());

        VanInboundJobsTest.type(scan, "TRK11011");
        scan.findViewById(R.id.button_action_end_scan).performClick();
        TestApp.pass(1);
        assertEquals("2 parcel(s) are not scanned yet.", ((TextView) dialog(scan, "passwordRequiredDialog").getDialog()
                .findViewById(R.id.text_parcel_left_count)).getText().toString());
        enter(scan, "passwordRequiredDialog", R.id.edit_route_password, "4321");
        Activity confirm = app.next(scan);
        assertEquals("Exception (1)", ((TextView) confirm.findViewById(R.id.text_exception_count)).getText().toString());
        assertEquals("Unscanned (2)", ((TextView) confirm.findViewById(R.id.text_unscanned_count)).getText().toString());
        assertTrue(VanInboundJobsTest.serverOrder(5002, "TRK11011").get("is_van_inbounded").getAsBoolean());
        assertFalse(VanInboundJobsTest.serverOrder(5002, "TRK11012").get("is_van_inbounded").getAsBoolean());
    }

    @Test
    public void scansAreKeptOnLeavingAndAfterAFailedSubmit() throws Exception {
        Activity scan = app.openScan("5002");
        VanInboundJobsTest.type(scan, "TRK11011");
        VanInboundJobsTest.type(scan, "TRK11011");
        assertEquals("Already scanned TRK11011", ShadowToast.getTextOfLatestToast());
        scan.findViewById(R.id.toolbar_back_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.pass(1);
        // The system takes the driver up to the route's waypoints (Robolectric does not act on navigateUpTo).
        app.back(scan, app.waypoints);

        app.waypoints.findViewById(R.id.linear_layout_action_button_scan).performClick();
        scan = app.next(app.waypoints);
        assertEquals("Scanned (1)", ((TextView) scan.findViewById(R.id.text_scanned_count)).getText().toString());
        assertEquals("To scan (2)", ((TextView) scan.findViewById(R.id.text_to_scan_count)).getText().toString());
        VanInboundJobsTest.type(scan, "TRK11012");
        VanInboundJobsTest.type(scan, "TRK11013");
        TestApp.server.stop();
        scan.findViewById(R.id.button_action_end_scan).performClick();
        String failed = scan.getString(R.string.submit_scan_fail);
        app.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, NVDriverApplication.getDaoMaster().newSession().getScanDao().queryBuilder()
                .where(ScanDao.Properties.RouteId.eq(5002)).count());
    }

    @Test
    public void onlyThePendingUnlockedDeliveriesOfTheRouteAreToScan() throws Exception {
        Activity scan = app.openScan("5001");
        assertEquals("To scan (5)", ((TextView) scan.findViewById(R.id.text_to_scan_count)).getText().toString());
    }

    @Test
    public void aRouteWithRemovedParcelsStartsOnlyWithTheRoutesOwnPassword() throws Exception {
        Activity confirm = app.scanAll();
        ((RecyclerView) confirm.findViewById(R.id.recycler_view_parcels)).getChildAt(0)
                .findViewById(R.id.text_remove_parcel).performClick();
        Activity remove = app.next(confirm);
        VanInboundJobsTest.type(remove, "TRK11012");
        TestApp.pass(2);
        remove.findViewById(R.id.button_action_end_scan).performClick();
        confirm = app.next(remove);
        confirm.findViewById(R.id.button_action_start_route).performClick();
        TestApp.pass(1);
        enter(confirm, "OperatorAuthenticationCustomDialog", R.id.edit_route_password, "Mobile");
        assertEquals(confirm.getString(R.string.wrong_route_password), ShadowToast.getTextOfLatestToast());
        enter(confirm, "OperatorAuthenticationCustomDialog", R.id.edit_route_password, "4321");
        app.started(confirm);
        assertNotNull(TestApp.server.route(5002).get("route_started_at"));
    }

    private static DialogFragment dialog(Activity screen, String tag) {
        return (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Types a password into a dialog's field and ends it with Enter. */
    private static void enter(Activity screen, String tag, int field, String text) {
        EditText edit = dialog(screen, tag).getDialog().findViewById(field);
        edit.setText(text);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestApp.pass(1);
    }
}
