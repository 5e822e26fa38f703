package weldadex.swiftninja.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.views.activities.PickupScanActivity;

/**
 * A preview frame showing a barcode goes from the shadow camera through PreviewCallback,
 * DecodeHandler and BarcodeScannerHandler to the pickup scan screen, which validates the text
 * against the waypoint's order of that tracking id.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScanTest {

    // The shadow camera's preview size.
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    @Test
    public void previewFrameWithBarcodeReachesPickupScanValidation() throws Exception {
        DaoSession session = NVDriverApplication.getDaoMaster().newSession();
        Waypoint waypoint = new Waypoint();
        waypoint.setId(1);
        session.getWaypointDao().insert(waypoint);
        Job job = new Job();
        job.setId(10);
        job.setWaypointId(waypoint.getWaypointId());
        session.getJobDao().insert(job);
        Order order = new Order();
        order.setId(100L);
        order.setTrackingId("PKP00731");
        order.setScanRequired(true);
        order.setJobId(job.getJobId());
        session.getOrderDao().insert(order);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickupScanActivity.class)
                .putExtra("waypointId", 1).putExtra("routeId", 1);
        ActivityController<PickupScanActivity> controller = Robolectric.buildActivity(PickupScanActivity.class, intent).setup();
        PickupScanActivity activity = controller.get();
        activity.findViewById(R.id.button_phone_camera).performClick();
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.camera_surface_view)).getHolder());

        CameraManager cameraManager = ReflectionHelpers.getField(activity, "cameraManager");
        Camera camera = ReflectionHelpers.getField(cameraManager, "camera");
        shadowOf(camera).invokePreviewCallback(frameShowing("PKP00731"));

        String expected = activity.getString(R.string.label_success_scan) + " PKP00731";
        for (int i = 0; i < 300 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        List<Order> scanned = ReflectionHelpers.getField(activity, "scannedOrders");
        assertEquals("PKP00731", scanned.get(0).getTrackingId());
        controller.pause();
    }

    /**
     * An NV21 landscape frame that, turned 90° clockwise as PreviewCallback turns it, shows the
     * barcode upright in the middle of a white portrait picture.
     */
    private static byte[] frameShowing(String text) {
        BitMatrix matrix = new Code128Writer().encode(text, BarcodeFormat.CODE_128, 400, 160);
        int left = (HEIGHT - matrix.getWidth()) / 2;
        int top = (WIDTH - matrix.getHeight()) / 2;
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                // The pixel lands at column HEIGHT - 1 - y, row x of the turned picture.
                int column = HEIGHT - 1 - y - left;
                int row = x - top;
                boolean black = column >= 0 && column < matrix.getWidth() && row >= 0 && row < matrix.getHeight()
                        && matrix.get(column, row);
                frame[x + y * WIDTH] = (byte) (black ? 16 : 235);
            }
        }
        return frame;
    }
}
