package com.telvolia.playlist;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.io.FileUtils;

/**
 * Writes the recommendation list in the background, holding PlaylistFive's lock as its reload,
 * load and save do.
 */
class PlaylistFiveSaveThread extends Thread {

    @Override
    public void run() {
        // write itmes to file
        MediaStorage.createDirectories();

        // Folders exist from the line above, so the file can be created here.
        String path = MediaStorage.getRecommendPath();
        FileUtils.ensureFileExists(path);
        // The same class monitor as PlaylistFive's reload, load and save, so items stay unchanged
        // during the write.
        synchronized (PlaylistFive.class) {
            PlaylistSync.saveType(PlaylistFive.items, 5);
        }
    }
}
