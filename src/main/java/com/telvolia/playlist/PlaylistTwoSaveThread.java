package com.telvolia.playlist;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.io.FileUtils;

/**
 * Writes the shared video list in the background, holding PlaylistTwo's lock as its reload and
 * save do.
 */
class PlaylistTwoSaveThread extends Thread {

        @Override
        public void run() {
            MediaStorage.createDirectories();

            // Created under the folders made just above.
            String path = MediaStorage.getVideoInfoPath();
            FileUtils.ensureFileExists(path);
            // The same class monitor as PlaylistTwo's reload and save, so items stay unchanged
            // during the write.
            synchronized (PlaylistTwo.class) {
                PlaylistSync.saveType(PlaylistTwo.items, 2);
            }
        }
}
