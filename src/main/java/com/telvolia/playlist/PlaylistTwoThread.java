package com.telvolia.playlist;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.io.FileUtils;

/**
 * Writes the shared video list in the background with no locking against other writers.
 */
class PlaylistTwoThread extends Thread {

        @Override
        public void run() {
            MediaStorage.createDirectories();

            String path = MediaStorage.getVideoInfoPath();
            FileUtils.ensureFileExists(path);
            PlaylistSync.saveType(PlaylistTwo.items, 2);
        }
}
