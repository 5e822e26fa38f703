/*
 * Handles job photos on disk: it builds a timestamped path in the public Pictures folder, reloads
 * that file as a downscaled bitmap, encodes a bitmap as Base64 JPEG, deletes the file and tells
 * the media scanner, and looks the path up in the PhotoPod table. The file helpers act only when
 * isFileCanWrite passes, so a missing or read-only file gives null or does nothing.
 */
package weldadex.swiftninja.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.PhotoPodDao;
import weldadex.swiftninja.models.Photo;

public class CapturePhotoUtil {

    /**
     * The name has one-second resolution, so two calls within the same second return the same
     * path.
     */
    public static String photoPathForWeldaDex() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(
                DateTimeUtil.getCurrentTimeMillis());
        String imageFileName = "WeldaDex" + "_" + timeStamp + ".jpg";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        String path = storageDir.getAbsolutePath() + "/" + imageFileName;
        return path;
    }

    public static Bitmap getFixedSizeBitmapFromPhotoPath(String pathName) {
        Bitmap bitmap;

        File imageFile = new File(pathName);
        if (isFileCanWrite(pathName)) {
            BitmapFactory.Options dimensions = new BitmapFactory.Options();

            // The first pass reads only the dimensions, without allocating pixels.
            dimensions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFile.getAbsolutePath(), dimensions);

            int width = dimensions.outWidth;
            int height = dimensions.outHeight;
            double ratio = ((double) width / (double) height);

            // Keeps the aspect ratio while fixing the area at 460 x 460 pixels: a 4000 x 3000
            // photo has ratio 1.333, giving height 398.4 and width 531.2, rounded to 531 x 398.
            double desiredHeight = Math.sqrt(460 * 460 / ratio);
            double desiredWidth = desiredHeight * ratio;

            bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    (int) Math.round(desiredWidth), (int) Math.round(desiredHeight), true);
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    public static boolean isFileCanWrite(String pathName) {
        File imageFile = new File(pathName);
        return imageFile.exists() && imageFile.canWrite();
    }

    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream(2056);
        // JPEG quality is 85, and the DEFAULT flag wraps the Base64 output into lines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
        return Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);
    }

    public static void deleteFileFromPhotoPath(Context context, @Nullable String photoPath) {
        if (photoPath != null) {
            File photoFile = new File(photoPath);
            if (isFileCanWrite(photoPath)) {
                if (photoFile.delete()) {
                    // Only after a successful delete does it ask the media scanner to rescan the
                    // path, so gallery listings drop the removed image.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(photoFile)));
                }
            }
        }
    }

    /**
     * Opens a fresh session on each call and reports true when at least one PhotoPod row has
     * exactly this photo's path.
     */
    public static boolean isPhotoInJobQueue(Photo photo){
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        PhotoPodDao photoPodDao = daoSession.getPhotoPodDao();
        return photoPodDao.queryBuilder().where(PhotoPodDao.Properties.Path.eq(photo.getPath())).
                count() != 0;
    }
}
