/*
 * Receives a camera preview frame, rotates its bytes a quarter turn clockwise, and posts the
 * result to the handler set by setHandler. After one send the handler is cleared, so each
 * setHandler call yields at most one frame. The caller must register again to get the next one.
 */
package weldadex.swiftninja.barcodescanner;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import weldadex.swiftninja.utils.FabricUtil;

/**
 * Rotates the next preview frame and hands it to the registered handler for processing
 */
public class PreviewCallback implements Camera.PreviewCallback {

    private Handler previewHandler;
    private int previewMessage;

    public void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        //Send the data for processing, only once per registered handler
        if (previewHandler != null && camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters == null) {
                    Log.i("PreviewCallback", "Device error: no camera parameters are available. Proceeding without configuration.");
                } else {
                    int dataWidth = parameters.getPreviewSize().width;
                    int dataHeight = parameters.getPreviewSize().height;

                    //Rotate the byte data to 90*
                    byte[] rotatedData = new byte[data.length];
                    int rotatedDataWidth = dataHeight;
                    int rotatedDataHeight = dataWidth;

                    for (int y = 0; y < dataHeight; y++) {
                        for (int x = 0; x < dataWidth; x++) {
                            // Source pixel (x, y) lands at row x, column dataHeight-1-y of the
                            // rotated image, whose width is dataHeight. For example, in a 4x2
                            // frame pixel (0,0) goes to index 0*2+2-0-1 = 1. Only the first
                            // width*height bytes are moved; the rest of rotatedData stays zero.
                            rotatedData[x * dataHeight + dataHeight - y - 1] = data[x + y * dataWidth];
                        }
                    }

                    // arg1 and arg2 carry the rotated width and height, which are the preview size
                    // swapped.
                    Message message = previewHandler.obtainMessage(previewMessage, rotatedDataWidth, rotatedDataHeight, rotatedData);
                    message.sendToTarget();
                    previewHandler = null;
                }
            } catch (RuntimeException re) {
                Log.i("PreviewCallback", "It would be because of a hardware or other low-level error, or because release() has been called on this Camera instance.");
                FabricUtil.logException(re);
            }
        }
    }
}
