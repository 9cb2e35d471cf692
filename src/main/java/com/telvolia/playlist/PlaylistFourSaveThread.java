package com.telvolia.playlist;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.io.FileUtils;

/**
 * Writes the shared picture list in the background, holding PlaylistFour's lock as its reload and
 * save do.
 */
class PlaylistFourSaveThread extends Thread {

    @Override
    public void run() {
        MediaStorage.createDirectories();

        // Created under the folders made just above.
        String path = MediaStorage.getPicturePath();
        FileUtils.ensureFileExists(path);
        // The same class monitor as PlaylistFour's reload and save, so items stay unchanged during
        // the write.
        synchronized (PlaylistFour.class) {
            PlaylistSync.saveType(PlaylistFour.items, 4);
        }
    }
}
