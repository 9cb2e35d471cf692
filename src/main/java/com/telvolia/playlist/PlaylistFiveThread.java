package com.telvolia.playlist;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.io.FileUtils;

/**
 * Writes the recommendation list in the background with no locking.
 */
class PlaylistFiveThread extends Thread {

    @Override
    public void run() {
        // write itmes to file
        MediaStorage.createDirectories();

        String path = MediaStorage.getRecommendPath();
        FileUtils.ensureFileExists(path);
        PlaylistSync.saveType(PlaylistFive.items, 5);
    }
}
