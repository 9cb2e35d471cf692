package com.telvolia.playlist;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.io.FileUtils;

/**
 * Writes the shared edit-photo list off the calling thread; it reads the live list holding
 * PlaylistManager's lock, as its reload and save do.
 */
class ManagerSaveThread extends Thread {

        @Override
        public void run() {
            // Folders are made first so the list file can be created inside them.
            MediaStorage.createDirectories();

            String path = MediaStorage.getEditPhotoListPath();
            FileUtils.ensureFileExists(path);

            // Saves under type 3, the same type reload reads.
            synchronized (PlaylistManager.class) {
                PlaylistSync.saveType(PlaylistManager.items, 3);
            }
        }
}
