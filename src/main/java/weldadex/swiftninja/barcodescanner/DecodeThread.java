/*
 * Runs a dedicated thread with its own message loop, on which a DecodeHandler processes decode
 * requests for one camera screen. Each constructor stores one screen reference and leaves the
 * other five null. run passes all six to DecodeHandler, so the handler receives the one that was
 * set. Callers start the thread, then call getHandler, which blocks until run has built the
 * handler, so messages are posted only once the handler exists.
 */
package weldadex.swiftninja.barcodescanner;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import weldadex.swiftninja.views.activities.PickupAttachStampActivity;
import weldadex.swiftninja.views.activities.PickupScanActivity;
import weldadex.swiftninja.views.fragments.hyperlocalcreateparcel.HyperlocalAttachStampFragment;
import weldadex.swiftninja.views.fragments.odpprocessparcel.OdpAttachStampFragment;
import weldadex.swiftninja.views.slidingtab.layouts.AttachStampCameraTab;
import weldadex.swiftninja.views.slidingtab.layouts.CameraTab;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
public class DecodeThread extends Thread {

    public static final String BARCODE_BITMAP = "barcode_bitmap";

    private CameraTab cameraTab = null;
    private AttachStampCameraTab attachStampCameraTab = null;
    private OdpAttachStampFragment odpAttachStampFragment = null;
    private HyperlocalAttachStampFragment hyperlocalAttachStampFragment = null;
    private PickupScanActivity pickupScanActivity = null;
    private PickupAttachStampActivity pickupAttachStampActivity = null;
    private Handler handler;
    /**
     * Counted down once in run, right after the handler is assigned. getHandler waits on it, which
     * also makes the assigned handler visible to the calling thread.
     */
    private final CountDownLatch handlerInitLatch;

    DecodeThread(PickupAttachStampActivity pickupAttachStampActivity) {
        this.pickupAttachStampActivity = pickupAttachStampActivity;
        handlerInitLatch = new CountDownLatch(1);
    }

    DecodeThread(PickupScanActivity pickupScanActivity) {
        this.pickupScanActivity = pickupScanActivity;
        handlerInitLatch = new CountDownLatch(1);
    }

    DecodeThread(HyperlocalAttachStampFragment hyperlocalAttachStampFragment) {
        this.hyperlocalAttachStampFragment = hyperlocalAttachStampFragment;
        handlerInitLatch = new CountDownLatch(1);
    }

    DecodeThread(OdpAttachStampFragment odpAttachStampFragment) {
        this.odpAttachStampFragment = odpAttachStampFragment;
        handlerInitLatch = new CountDownLatch(1);
    }

    DecodeThread(AttachStampCameraTab attachStampCameraTab) {
        this.attachStampCameraTab = attachStampCameraTab;
        handlerInitLatch = new CountDownLatch(1);
    }

    DecodeThread(CameraTab cameraTab) {
        this.cameraTab = cameraTab;
        handlerInitLatch = new CountDownLatch(1);
    }

    public Handler getHandler() {
        try {
            // Blocks if called before run reaches countDown. If the thread is never started, this
            // waits with no timeout.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // interrupted while waiting; return the handler as it currently is
        }
        return handler;
    }

    @Override
    public void run() {
        // prepare must come before the handler is created so the handler binds to this thread's
        // looper. loop then blocks here, handling messages until the looper is quit.
        Looper.prepare();
        handler = new DecodeHandler(cameraTab, attachStampCameraTab, odpAttachStampFragment, hyperlocalAttachStampFragment, pickupScanActivity, pickupAttachStampActivity);
        handlerInitLatch.countDown();
        Looper.loop();
    }

}
