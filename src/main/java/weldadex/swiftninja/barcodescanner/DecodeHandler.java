/*
 * Decodes camera preview frames on a background looper thread and reports each result to whichever
 * scanning screen owns this handler. handleMessage takes decode requests that carry the preview
 * bytes and the rotated size. decode crops the luminance bytes to the focus frame, scaled into
 * preview coordinates, builds a grey Bitmap from them and asks ScannerUtil for a barcode string. A
 * non-empty string sends decode_succeeded with the Bitmap in a Bundle; an empty one sends
 * decode_failed. A quit message clears running and stops the looper, so any later queued message
 * is dropped.
 */
package weldadex.swiftninja.barcodescanner;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import weldadex.swiftninja.R;
import weldadex.swiftninja.utils.ScannerUtil;
import weldadex.swiftninja.views.activities.PickupAttachStampActivity;
import weldadex.swiftninja.views.activities.PickupScanActivity;
import weldadex.swiftninja.views.fragments.hyperlocalcreateparcel.HyperlocalAttachStampFragment;
import weldadex.swiftninja.views.fragments.odpprocessparcel.OdpAttachStampFragment;
import weldadex.swiftninja.views.slidingtab.layouts.AttachStampCameraTab;
import weldadex.swiftninja.views.slidingtab.layouts.CameraTab;

/**
 * Runs on the DecodeThread. It turns the rotated preview bytes inside the focus frame into a grey
 * Bitmap and sends it to the host's handler when it holds a barcode.
 */
final class DecodeHandler extends Handler {

    /**
     * getHostHandler checks these six hosts in this order and uses the first non-null one.
     */
    private final CameraTab cameraTab;
    private final AttachStampCameraTab attachStampCameraTab;
    private final OdpAttachStampFragment odpAttachStampFragment;
    private final HyperlocalAttachStampFragment hyperlocalAttachStampFragment;
    private final PickupScanActivity pickupScanActivity;
    private final PickupAttachStampActivity pickupAttachStampActivity;
    /**
     * Cleared by quit; from then on handleMessage ignores every message still in the queue.
     */
    private boolean running = true;

    DecodeHandler(CameraTab cameraTab, AttachStampCameraTab attachStampCameraTab,
                  OdpAttachStampFragment odpAttachStampFragment, HyperlocalAttachStampFragment hyperlocalAttachStampFragment,
                  PickupScanActivity pickupScanActivity, PickupAttachStampActivity pickupAttachStampActivity) {
        this.cameraTab = cameraTab;
        this.attachStampCameraTab = attachStampCameraTab;
        this.odpAttachStampFragment = odpAttachStampFragment;
        this.hyperlocalAttachStampFragment = hyperlocalAttachStampFragment;
        this.pickupScanActivity = pickupScanActivity;
        this.pickupAttachStampActivity = pickupAttachStampActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.decode) {
            // arg1 and arg2 are the rotated width and height, as PreviewCallback sends them.
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            running = false;
            // Ends this thread's message loop; it has to run on the decode thread itself, since
            // myLooper returns the looper of the calling thread.
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        Handler hostHandler = getHostHandler();
        // With no host handler the frame is dropped without any reply, so the host gets neither
        // success nor failure.
        if (hostHandler == null) {
            return;
        }
        Rect frame = getFrameInPreview(width, height);
        int frameWidth = frame.width();
        int frameHeight = frame.height();
        // The first width*height bytes are the luminance plane; each becomes an opaque grey pixel.
        int[] pixels = new int[frameWidth * frameHeight];
        for (int y = 0; y < frameHeight; y++) {
            // Crop row y starts at preview row y + frame.top, shifted right by frame.left; for
            // example, with width 720, top 100 and left 50, crop row 0 starts at byte 72050.
            int offset = (y + frame.top) * width + frame.left;
            for (int x = 0; x < frameWidth; x++) {
                int luminance = data[offset + x] & 0xff;
                // The & 0xff turns the signed byte into 0 to 255, and multiplying by 0x010101
                // copies it into red, green and blue, so 0x80 becomes 0xFF808080.
                pixels[y * frameWidth + x] = 0xFF000000 | (luminance * 0x00010101);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, frameWidth, frameHeight, Bitmap.Config.ARGB_8888);

        // The decoded string itself is not passed on; only the Bitmap travels to the host in the
        // Bundle.
        if (ScannerUtil.decodeBitmapToString(bitmap).isEmpty()) {
            Message.obtain(hostHandler, R.id.decode_failed).sendToTarget();
        } else {
            Message message = Message.obtain(hostHandler, R.id.decode_succeeded);
            Bundle bundle = new Bundle();
            bundle.putParcelable(DecodeThread.BARCODE_BITMAP, bitmap);
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    /**
     * The focus frame scaled from screen to preview size. Before the frame view has drawn, the
     * whole preview is used.
     */
    private Rect getFrameInPreview(int width, int height) {
        Rect framingRect = CameraFocusFrameView.getFramingRect();
        int screenWidth = CameraFocusFrameView.getScreenWidth();
        int screenHeight = CameraFocusFrameView.getScreenHeight();
        if (framingRect == null || screenWidth == 0 || screenHeight == 0) {
            return new Rect(0, 0, width, height);
        }
        // Multiplying before dividing keeps precision under integer division: a frame left of 200
        // on a 1080-wide screen with a 720-wide preview gives 200*720/1080 = 133.
        return new Rect(framingRect.left * width / screenWidth,
                framingRect.top * height / screenHeight,
                framingRect.right * width / screenWidth,
                framingRect.bottom * height / screenHeight);
    }

    private Handler getHostHandler() {
        if (cameraTab != null) {
            return cameraTab.getHandler();
        } else if (attachStampCameraTab != null) {
            return attachStampCameraTab.getHandler();
        } else if (odpAttachStampFragment != null) {
            return odpAttachStampFragment.getHandler();
        } else if (hyperlocalAttachStampFragment != null) {
            return hyperlocalAttachStampFragment.getHandler();
        } else if (pickupScanActivity != null) {
            return pickupScanActivity.getHandler();
        } else if (pickupAttachStampActivity != null) {
            return pickupAttachStampActivity.getHandler();
        }
        return null;
    }
}
