package weldadex.swiftninja.barcodescanner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Owns the camera between openDriver and closeDriver, and hands single preview frames to the
 * PreviewCallback on request.
 */
public class CameraManager {

    private static final String LOG_TAG = "CameraManager";

    private final Context context;
    private final PreviewCallback previewCallback;
    private Camera camera;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
        previewCallback = new PreviewCallback();
    }

    /**
     * Opens the back camera and shows its preview on the holder, turned 90° for a portrait screen,
     * the same turn PreviewCallback gives the frame bytes.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No back-facing camera could be opened");
            }
        }
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(90);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the handler as the given message, with the rotated bytes.
     */
    synchronized void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public synchronized void focusOnTouch() {
        if (camera != null && previewing
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException re) {
                Log.i(LOG_TAG, "focusOnTouch " + re);
            }
        }
    }
}
