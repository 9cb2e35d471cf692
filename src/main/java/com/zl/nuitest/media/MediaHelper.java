/*
 * Builds timestamped JPEG paths in the DCIM/Camera folder of external storage and scales bitmaps
 * with a matrix. createImageFilePath goes through getCameraDirectory, which calls
 * ensureDirectories before each path is returned, so the folder is created on demand.
 */
package com.zl.nuitest.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaHelper {

    private final static String dcimDir = "/DCIM";
    private final static String cameraDir = "/Camera/";

    private static final String tag = MediaHelper.class
            .getSimpleName();
    /**
     * Resolved once, when the class loads.
     */
    public static final String storageRoot = Environment.getExternalStorageDirectory().getPath();

    /**
     * mkdir creates only the last path element, so DCIM must be made before Camera inside it. The
     * mkdir results are ignored.
     */
    private static void ensureDirectories() {
        //创建路径
        String dcimDirFull = storageRoot + dcimDir;
        File dcimFile = new File(dcimDirFull);
        if (!dcimFile.exists()) {
            dcimFile.mkdir();
        }
        String cameraDirFull = storageRoot + dcimDir + cameraDir;
        File cameraFile = new File(cameraDirFull);
        if (!cameraFile.exists()) {
            cameraFile.mkdir();
        }
    }

    // camera directory under DCIM, created if missing
    private static String getCameraDirectory() {
        ensureDirectories();
        return storageRoot + dcimDir + cameraDir;
    }


    /**
     * Yields 14 digits, from year to second, in the default time zone. Two paths built in the same
     * second get the same name.
     */
    public static String formatTimestamp(long timestamp) {
        TagLogger.debug(tag, "-----getCurrentTime----");
        Date dt = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String tempTime = sdf.format(dt);
        TagLogger.debug(tag, "tempTime: " + tempTime);
        return tempTime;
    }

    public static String createImageFilePath() {
        return getCameraDirectory() + "IMG_" + formatTimestamp(System.currentTimeMillis()) + ".jpg";
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int wantWidth, int wantHeight) {

        if (null == bitmap || bitmap.isRecycled()) {

            return null;
        }

        // on failure the source bitmap is returned unscaled
        Bitmap destBitmap = bitmap;
        try {
            float outWidth;
            float outHeight;
            outWidth = bitmap.getWidth();
            outHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // outWidth is a float, so the division is not truncated: scaling 200x100 to 100x100
            // gives scaleW 0.5 and scaleH 1.0.
            float scaleW = wantWidth / outWidth;
            float scaleH = wantHeight / outHeight;
            matrix.postScale(scaleW, scaleH);
            destBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) outWidth, (int) outHeight, matrix, true);

        } catch (Exception e) {
        }
        return destBitmap;
    }


}
