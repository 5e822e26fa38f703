/*
 * Converts between bitmaps and barcode text with ZXing and keeps no state. Decoding copies the
 * ARGB pixels into a luminance source, binarizes them and lets MultiFormatReader try each format
 * it supports. Encoding asks QRCodeWriter for a bit matrix and paints each module as a pixel.
 */
package weldadex.swiftninja.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class ScannerUtil {

    private static final int QR_CODE_SIZE = 512;

    /**
     * The text of the first barcode found in the bitmap, or an empty string when there is none.
     */
    public static String decodeBitmapToString(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel; for example, a 1000 by 1000 bitmap needs one million ints, about 4
        // MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes the reader spend more time searching, in exchange for finding codes it
        // would otherwise miss.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(binaryBitmap, hints).getText();
        } catch (NotFoundException e) {
            return "";
        }
    }

    /**
     * A black on white QR code of QR_CODE_SIZE pixels square, or null when the text cannot be
     * encoded.
     */
    public static Bitmap generateQRCode(String text) {
        BitMatrix matrix;
        try {
            // The writer may return a matrix of a different size, so the loops below use the
            // matrix's own width and height.
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE);
        } catch (WriterException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row, so pixel (x, y) sits at y * width + x. A set
                // module becomes opaque black and every other pixel becomes opaque white.
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
