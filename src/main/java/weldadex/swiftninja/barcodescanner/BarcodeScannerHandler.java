/*
 * A Handler drives a one-frame-at-a-time scan loop for a single host screen, with a three-value
 * state deciding when a new frame may be requested. Construction starts a DecodeThread and the
 * camera preview, then asks CameraManager to send one frame to that thread's handler as a decode
 * message. A decode_succeeded message leaves the loop paused in SUCCESS until the host calls
 * restartPreviewAndDecode. A decode_failed message requests the next frame straight away.
 * quitSynchronously ends the loop and stops the thread.
 */
package weldadex.swiftninja.barcodescanner;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import weldadex.swiftninja.R;
import weldadex.swiftninja.views.activities.PickupAttachStampActivity;
import weldadex.swiftninja.views.activities.PickupScanActivity;
import weldadex.swiftninja.views.fragments.hyperlocalcreateparcel.HyperlocalAttachStampFragment;
import weldadex.swiftninja.views.fragments.odpprocessparcel.OdpAttachStampFragment;
import weldadex.swiftninja.views.slidingtab.layouts.AttachStampCameraTab;
import weldadex.swiftninja.views.slidingtab.layouts.CameraTab;

/**
 * Runs on the host's thread. It starts the preview and the decode thread, asks for one frame at a
 * time, and hands each frame holding a barcode to the host's handleDecode.
 */
public class BarcodeScannerHandler extends Handler {

    /**
     * PREVIEW means a frame is requested and its result is pending. SUCCESS means a result was
     * handed to the host and no frame is requested. DONE means stopped, so restartPreviewAndDecode
     * no longer acts.
     */
    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    /**
     * Each constructor sets only one host. The rest stay null.
     */
    private CameraTab cameraTab = null;
    private AttachStampCameraTab attachStampCameraTab = null;
    private OdpAttachStampFragment odpAttachStampFragment = null;
    private HyperlocalAttachStampFragment hyperlocalAttachStampFragment = null;
    private PickupScanActivity pickupScanActivity = null;
    private PickupAttachStampActivity pickupAttachStampActivity = null;
    /**
     * Started once in start(); a Java thread cannot be started twice, so a handler cannot be
     * reused after quitSynchronously.
     */
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    private State state;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * built on a thread that has one, and handleMessage then runs on that thread.
     */
    public BarcodeScannerHandler(CameraTab cameraTab, CameraManager cameraManager) {
        this.cameraTab = cameraTab;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(cameraTab);
        start();
    }

    public BarcodeScannerHandler(AttachStampCameraTab attachStampCameraTab, CameraManager cameraManager) {
        this.attachStampCameraTab = attachStampCameraTab;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(attachStampCameraTab);
        start();
    }

    public BarcodeScannerHandler(OdpAttachStampFragment odpAttachStampFragment, CameraManager cameraManager) {
        this.odpAttachStampFragment = odpAttachStampFragment;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(odpAttachStampFragment);
        start();
    }

    public BarcodeScannerHandler(HyperlocalAttachStampFragment hyperlocalAttachStampFragment, CameraManager cameraManager) {
        this.hyperlocalAttachStampFragment = hyperlocalAttachStampFragment;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(hyperlocalAttachStampFragment);
        start();
    }

    public BarcodeScannerHandler(PickupScanActivity pickupScanActivity, CameraManager cameraManager) {
        this.pickupScanActivity = pickupScanActivity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(pickupScanActivity);
        start();
    }

    public BarcodeScannerHandler(PickupAttachStampActivity pickupAttachStampActivity, CameraManager cameraManager) {
        this.pickupAttachStampActivity = pickupAttachStampActivity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(pickupAttachStampActivity);
        start();
    }

    private void start() {
        decodeThread.start();
        // Set to SUCCESS first only so that the guard in restartPreviewAndDecode lets the first
        // frame request through.
        state = State.SUCCESS;
        // Must come before the frame request, because requestPreviewFrame does nothing while the
        // camera is not previewing.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            Bitmap barcode = message.getData().getParcelable(DecodeThread.BARCODE_BITMAP);
            // State stays SUCCESS while the host works on the bitmap, so no new frame arrives
            // until the host calls restartPreviewAndDecode.
            handleDecode(barcode);
        } else if (message.what == R.id.decode_failed) {
            // No barcode in this frame: ask for the next one at once.
            state = State.PREVIEW;
            // Calls CameraManager directly rather than restartPreviewAndDecode, whose SUCCESS
            // guard would block the request while the state is PREVIEW.
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /**
     * Stops the preview and the decode thread, waiting up to half a second for it to end. Results
     * still queued are dropped.
     */
    public void quitSynchronously() {
        state = State.DONE;
        // stopPreview also clears the preview callback's handler, so a frame already requested is
        // not delivered.
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // Waits at most 500 ms and then returns even if the thread has not ended; an interrupt
            // is ignored.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops results already queued, so the host gets no handleDecode call after stopping.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    /**
     * Asks for the next frame, but only after a handed-off result, so a call while a frame is
     * already on its way does nothing.
     */
    public void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            // The host redraws its focus frame on each new request.
            drawFocusFrame();
        }
    }

    /**
     * Checks the hosts in a fixed order and calls the first non-null one; if none is set, the
     * bitmap is dropped.
     */
    private void handleDecode(Bitmap barcode) {
        if (cameraTab != null) {
            cameraTab.handleDecode(barcode);
        } else if (attachStampCameraTab != null) {
            attachStampCameraTab.handleDecode(barcode);
        } else if (odpAttachStampFragment != null) {
            odpAttachStampFragment.handleDecode(barcode);
        } else if (hyperlocalAttachStampFragment != null) {
            hyperlocalAttachStampFragment.handleDecode(barcode);
        } else if (pickupScanActivity != null) {
            pickupScanActivity.handleDecode(barcode);
        } else if (pickupAttachStampActivity != null) {
            pickupAttachStampActivity.handleDecode(barcode);
        }
    }

    private void drawFocusFrame() {
        if (cameraTab != null) {
            cameraTab.drawFocusFrame();
        } else if (attachStampCameraTab != null) {
            attachStampCameraTab.drawFocusFrame();
        } else if (odpAttachStampFragment != null) {
            odpAttachStampFragment.drawFocusFrame();
        } else if (hyperlocalAttachStampFragment != null) {
            hyperlocalAttachStampFragment.drawFocusFrame();
        } else if (pickupScanActivity != null) {
            pickupScanActivity.drawFocusFrame();
        } else if (pickupAttachStampActivity != null) {
            pickupAttachStampActivity.drawFocusFrame();
        }
    }
}
