package com.telvolia.playlist;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.io.FileUtils;

/**
 * Writes the shared picture list in the background with no locking.
 */
class PlaylistFourThread extends Thread {

    @Override
    public void run() {
        MediaStorage.createDirectories();

        String path = MediaStorage.getPicturePath();
        FileUtils.ensureFileExists(path);
        PlaylistSync.saveType(PlaylistFour.items, 4);
    }
}
