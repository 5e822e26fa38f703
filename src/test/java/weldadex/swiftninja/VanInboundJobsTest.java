/*
 * Robolectric tests that drive the van-inbound scan flow for route 5002 against the backend rule:
 * they scan parcels by typing and by camera, end the scan on the confirmation screen, remove a
 * parcel and start the route. They check the server's order and route records and the local
 * database. The static TestApp helpers do the UI and backend work, and each test opens a fresh
 * scan screen through openScan.
 */
package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static weldadex.swiftninja.TestApp.await;
import static weldadex.swiftninja.TestApp.enter;
import static weldadex.swiftninja.TestApp.next;
import static weldadex.swiftninja.TestApp.serverOrder;
import static weldadex.swiftninja.TestApp.text;
import static weldadex.swiftninja.TestApp.type;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import weldadex.swiftninja.dao.RouteDao;
import weldadex.swiftninja.dao.ScanDao;
import weldadex.swiftninja.views.activities.ScanConfirmationActivity;
import weldadex.swiftninja.views.activities.ScanRemoveActivity;
import weldadex.swiftninja.views.slidingtab.layouts.CameraTab;

@RunWith(RobolectricTestRunner.class)
public class VanInboundJobsTest {

    @Rule
    public final TestRule backend = TestApp.backend();

    @Test
    public void scanTheRoutesParcelsWithScannerAndCameraAndSubmit() throws Exception {
        Activity scan = TestApp.openScan(5002);
        // The loop below looks this parcel up on the server as TRK11011, so this lower-case input
        // must still count as that parcel.
        type(scan, R.id.edit_text_scan_input, "trk11011");
        showToCamera(scan, "TRK11012");
        type(scan, R.id.edit_text_scan_input, "TRK11013");

        Activity confirm = next(scan, R.id.button_action_end_scan);
        assertTrue(confirm instanceof ScanConfirmationActivity);
        // Three are accepted: two typed codes and the one shown to the camera.
        assertEquals("Accepted (3)", text(confirm, R.id.text_accepted_count));
        for (String id : new String[]{"TRK11011", "TRK11012", "TRK11013"}) {
            assertTrue(serverOrder(5002, id).get("is_van_inbounded").getAsBoolean());
        }
        // Once the scan is submitted, no local scan rows are left for the route.
        assertEquals(0, TestApp.db().getScanDao().queryBuilder().where(ScanDao.Properties.RouteId.eq(5002)).count());
    }

    @Test
    public void removeAParcelFromTheVan() throws Exception {
        Activity confirm = scanAll();
        RecyclerView parcels = confirm.findViewById(R.id.recycler_view_parcels);
        // The remove link on the first row opens the remove screen; next returns the activity it
        // started.
        Activity remove = next(confirm, parcels.getChildAt(0).findViewById(R.id.text_remove_parcel));
        assertTrue(remove instanceof ScanRemoveActivity);
        type(remove, R.id.edit_text_scan_input, "TRK11012");

        Activity removed = next(remove, R.id.button_action_end_scan);
        assertTrue(removed instanceof ScanConfirmationActivity);
        assertEquals("Removed (1)", text(removed, R.id.text_removed_count));
        assertEquals("Accepted (2)", text(removed, R.id.text_accepted_count));
        // Removing the parcel turns its inbound type back to TRUCK and clears its van-inbound flag
        // on the server.
        assertEquals("TRUCK", serverOrder(5002, "TRK11012").get("inbound_type").getAsString());
        assertFalse(serverOrder(5002, "TRK11012").get("is_van_inbounded").getAsBoolean());

        // With parcels removed, the route starts only with the route's own password.
        TestApp.pass(2);
        removed.findViewById(R.id.button_action_start_route).performClick();
        TestApp.pass(1);
        // The first password is rejected with the wrong-password toast, and only 4321 goes
        // through.
        enter(removed, "OperatorAuthenticationCustomDialog", R.id.edit_route_password, "Mobile");
        assertEquals(removed.getString(R.string.wrong_route_password), ShadowToast.getTextOfLatestToast());
        enter(removed, "OperatorAuthenticationCustomDialog", R.id.edit_route_password, "4321");
        TestApp.started(removed);
        // The server records the start time only after the accepted password.
        assertNotNull(TestApp.server.route(5002).get("route_started_at"));
    }

    @Test
    public void startTheRouteFromTheConfirmation() throws Exception {
        Activity confirm = scanAll();
        TestApp.pass(2);
        confirm.findViewById(R.id.button_action_start_route).performClick();

        // started hands back the intent the confirmation fired toward home, so its extras can be
        // checked.
        Intent toHome = TestApp.started(confirm);
        assertEquals(confirm.getString(R.string.submit_route_started), ShadowToast.getTextOfLatestToast());
        assertTrue(toHome.getBooleanExtra("syncRoute", false));
        assertNotNull(TestApp.server.route(5002).get("route_started_at"));
        // CLEAR_TOP: the screens above home close, home gets the intent.
        TestApp.back(toHome);
        // The local route row gets its start time only after home handles the intent, so await
        // retries this check instead of reading it once.
        await(() -> TestApp.db().getRouteDao().queryBuilder().where(RouteDao.Properties.Id.eq(5002)).unique().getRouteStartedAt() != null);
    }

    /**
     * Scans all three parcels by typing and ends the scan, returning the confirmation screen that
     * the removal and start tests begin from.
     */
    private static Activity scanAll() throws Exception {
        Activity scan = TestApp.openScan(5002);
        type(scan, R.id.edit_text_scan_input, "TRK11011");
        type(scan, R.id.edit_text_scan_input, "TRK11012");
        type(scan, R.id.edit_text_scan_input, "TRK11013");
        return next(scan, R.id.button_action_end_scan);
    }

    /** Opens the camera tab and shows its camera the barcode. */
    private static void showToCamera(Activity scan, String code) throws Exception {
        // The tab strip is the first child of the sliding layout, and index 1 in it is the camera
        // tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) scan.findViewById(R.id.sliding_tab_layout)).getChildAt(0);
        strip.getChildAt(1).performClick();
        TestApp.pass(1);
        // The camera fragment is found by type among the attached fragments, since the tab click
        // creates it.
        for (Fragment f : ((FragmentActivity) scan).getSupportFragmentManager().getFragments()) {
            if (f instanceof CameraTab) {
                TestApp.showToCamera((CameraTab) f, f.getView().findViewById(R.id.camera_surface_view), code);
            }
        }
        String expected = scan.getString(R.string.label_success_scan) + " " + code;
        // The success toast is the label, a space and the code, for example "<label> TRK11012";
        // await waits until it appears.
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }
}
