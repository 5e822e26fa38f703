package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import weldadex.swiftninja.dao.RouteDao;
import weldadex.swiftninja.dao.ScanDao;
import weldadex.swiftninja.views.activities.HomeActivity;
import weldadex.swiftninja.views.activities.ScanConfirmationActivity;
import weldadex.swiftninja.views.activities.ScanRemoveActivity;
import weldadex.swiftninja.views.slidingtab.layouts.CameraTab;

@RunWith(RobolectricTestRunner.class)
public class VanInboundJobsTest {

    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();
    private int startId;
    Activity home, waypoints;

    @Before
    public void setUp() throws Exception {
        TestApp.startBackend();
    }

    @Test
    public void scanTheRoutesParcelsWithScannerAndCameraAndSubmit() throws Exception {
        Activity scan = openScan("5002");
        type(scan, "trk11011");
        showToCamera(scan, "TRK11012");
        type(scan, "TRK11013");
        TestApp.pass(2);
        scan.findViewById(R.id.button_action_end_scan).performClick();

        Activity confirm = next(scan);
        assertTrue(confirm instanceof ScanConfirmationActivity);
        assertEquals("Accepted (3)", ((TextView) confirm.findViewById(R.id.text_accepted_count)).getText().toString());
        for (String id : new String[]{"TRK11011", "TRK11012", "TRK11013"}) {
            assertTrue(serverOrder(5002, id).get("is_van_inbounded").getAsBoolean());
        }
        assertEquals(0, NVDriverApplication.getDaoMaster().newSession().getScanDao().queryBuilder()
                .where(ScanDao.Properties.RouteId.eq(5002)).count());
    }

    @Test
    public void removeAParcelFromTheVan() throws Exception {
        Activity confirm = scanAll();
        RecyclerView parcels = confirm.findViewById(R.id.recycler_view_parcels);
        parcels.getChildAt(0).findViewById(R.id.text_remove_parcel).performClick();
        Activity remove = next(confirm);
        assertTrue(remove instanceof ScanRemoveActivity);
        type(remove, "TRK11012");
        TestApp.pass(2);
        remove.findViewById(R.id.button_action_end_scan).performClick();

        Activity removed = next(remove);
        assertTrue(removed instanceof ScanConfirmationActivity);
        assertEquals("Removed (1)", ((TextView) removed.findViewById(R.id.text_removed_count)).getText().toString());
        assertEquals("Accepted (2)", ((TextView) removed.findViewById(R.id.text_accepted_count)).getText().toString());
        assertEquals("TRUCK", serverOrder(5002, "TRK11012").get("inbound_type").getAsString());
        assertFalse(serverOrder(5002, "TRK11012").get("is_van_inbounded").getAsBoolean());
    }

    @Test
    public void startTheRouteFromTheConfirmation() throws Exception {
        Activity confirm = scanAll();
        TestApp.pass(2);
        confirm.findViewById(R.id.button_action_start_route).performClick();

        Intent toHome = started(confirm);
        assertEquals(confirm.getString(R.string.submit_route_started), ShadowToast.getTextOfLatestToast());
        assertTrue(toHome.getBooleanExtra("syncRoute", false));
        assertNotNull(TestApp.server.route(5002).get("route_started_at"));
        // CLEAR_TOP: the screens above home close, home gets the intent.
        for (ActivityController<? extends Activity> screen : screens.values()) {
            screen.close();
        }
        ((HomeActivity) home).onNewIntent(toHome);
        await(() -> NVDriverApplication.getDaoMaster().newSession().getRouteDao().queryBuilder()
                .where(RouteDao.Properties.Id.eq(5002)).unique().getRouteStartedAt() != null);
    }

    Activity scanAll() throws Exception {
        Activity scan = openScan("5002");
        type(scan, "TRK11011");
        type(scan, "TRK11012");
        type(scan, "TRK11013");
        TestApp.pass(2);
        scan.findViewById(R.id.button_action_end_scan).performClick();
        return next(scan);
    }

    static JsonObject serverOrder(long routeId, String trackingId) {
        for (JsonElement wp : TestApp.server.route(routeId).getAsJsonArray("waypoints")) {
            for (JsonElement job : wp.getAsJsonObject().getAsJsonArray("jobs")) {
                for (JsonElement order : job.getAsJsonObject().getAsJsonArray("orders")) {
                    if (order.getAsJsonObject().get("tracking_id").getAsString().equals(trackingId)) {
                        return order.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** Logs in, opens the route from home and takes its van-inbound scan action. */
    Activity openScan(String routeId) throws Exception {
        home = TestApp.logIn("ana", "ana-pass");
        RecyclerView routes = home.findViewById(R.id.recycler_view_route_list);
        View[] row = new View[1];
        await(() -> {
            for (int i = 0; i < routes.getChildCount(); i++) {
                TextView id = routes.getChildAt(i).findViewById(R.id.text_view_route_id);
                if (id.getText().toString().endsWith(routeId)) {
                    row[0] = routes.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        waypoints = next(home);
        View scanButton = waypoints.findViewById(R.id.linear_layout_action_button_scan);
        await(() -> scanButton.getVisibility() == View.VISIBLE);
        scanButton.performClick();
        return next(waypoints);
    }

    /** A hardware scanner types the code into the scanner tab and ends it with Enter. */
    static void type(Activity scan, String code) {
        EditText input = scan.findViewById(R.id.edit_text_scan_input);
        input.setText(code);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestApp.pass(1);
    }

    /** Opens the camera tab, lets the surface come up and shows the camera a frame holding the barcode. */
    void showToCamera(Activity scan, String code) throws Exception {
        ViewGroup strip = (ViewGroup) ((ViewGroup) scan.findViewById(R.id.sliding_tab_layout)).getChildAt(0);
        strip.getChildAt(1).performClick();
        TestApp.pass(1);
        CameraTab tab = null;
        for (Fragment f : ((FragmentActivity) scan).getSupportFragmentManager().getFragments()) {
            if (f instanceof CameraTab) {
                tab = (CameraTab) f;
            }
        }
        tab.surfaceCreated(((SurfaceView) tab.getView().findViewById(R.id.camera_surface_view)).getHolder());
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(tab, "cameraManager"), "camera");
        shadowOf(camera).invokePreviewCallback(frameShowing(code));
        String expected = scan.getString(R.string.label_success_scan) + " " + code;
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A 640x480 NV21 preview frame that, turned upright as PreviewCallback turns it, shows the barcode. */
    private static byte[] frameShowing(String text) {
        int width = 640, height = 480;
        BitMatrix matrix = new Code128Writer().encode(text, BarcodeFormat.CODE_128, 400, 160);
        int left = (height - matrix.getWidth()) / 2, top = (width - matrix.getHeight()) / 2;
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int column = height - 1 - y - left, row = x - top;
                boolean black = column >= 0 && column < matrix.getWidth() && row >= 0 && row < matrix.getHeight()
                        && matrix.get(column, row);
                frame[x + y * width] = (byte) (black ? 16 : 235);
            }
        }
        return frame;
    }

    /** The next screen that an activity starts, opened as the host opens it: the one before is paused, then stopped (and destroyed if finishing). */
    Activity next(Activity from) throws Exception {
        Intent intent = started(from);
        ActivityController<? extends Activity> before = screens.get(from);
        if (before != null) {
            before.pause();
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        screens.put(screen.get(), screen);
        if (before != null) {
            before.stop();
            if (from.isFinishing()) {
                screens.remove(from).destroy();
            }
        }
        return screen.get();
    }

    /** Back from a finishing screen to the one below it. */
    void back(Activity finishing, Activity below) {
        ActivityController<? extends Activity> top = screens.remove(finishing);
        top.pause();
        screens.get(below).restart().resume();
        top.stop().destroy();
    }

    Intent started(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** TestApp.await with the host's part for services: creates started services and hands them their intents. */
    void await(BooleanSupplier condition) throws Exception {
        TestApp.await(() -> {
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
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService(serviceClass(name), intent).create());
                }
                services.get(name).withIntent(intent).startCommand(0, ++startId);
            }
            return condition.getAsBoolean();
        });
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(String name) {
        try {
            return (Class<? extends Service>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
