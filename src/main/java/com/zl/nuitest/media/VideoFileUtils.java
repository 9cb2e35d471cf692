/*
 * Builds timestamped MP4 paths in the DCIM/Camera folder of external storage. It creates the
 * folders first, the same way MediaHelper does, and reuses MediaHelper.formatTimestamp for the
 * name.
 */
package com.zl.nuitest.media;

import android.os.Environment;

import java.io.File;

public class VideoFileUtils {
    private final static String dcimDir = "/DCIM";
    private final static String cameraDir = "/Camera/";

    private static final String tag = VideoFileUtils.class
            .getSimpleName();
    public static final String storageRoot = Environment.getExternalStorageDirectory().getPath();

    /**
     * DCIM must exist before Camera, because mkdir creates only one level.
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
     * No separator comes before the wlb suffix, so a name reads VIDEO_, then 14 digits, then
     * wlb.mp4.
     */
    public static String createVideoFilePath() {
        return getCameraDirectory() + "VIDEO_" + MediaHelper.formatTimestamp(System.currentTimeMillis()) + "wlb.mp4";
    }
}
