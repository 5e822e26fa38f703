/*
 * Robolectric tests of barcode round trips: an image of a known code is decoded by ScannerUtil,
 * and a QR code it generates must decode back to the same text.
 */
package weldadex.swiftninja.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScannerUtilTest {

    @Test
    public void barcodeImageIsDecodedToItsText() {
        // ZXing encodes the text as a Code 128 module matrix scaled to 400 by 120.
        BitMatrix matrix = new Code128Writer().encode("NV2019ABC0042", BarcodeFormat.CODE_128, 400, 120);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Set modules become opaque black and unset ones opaque white, stored row by row
                // at y times width plus x, the layout createBitmap reads.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap image = Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);

        assertEquals("NV2019ABC0042", ScannerUtil.decodeBitmapToString(image));
    }

    @Test
    public void generatedQrCodeReadsBack() {
        // Both generating and decoding are ScannerUtil's code, so this fails if either side
        // changes.
        Bitmap qrCode = ScannerUtil.generateQRCode("583104");

        assertEquals("583104", ScannerUtil.decodeBitmapToString(qrCode));
    }
}
