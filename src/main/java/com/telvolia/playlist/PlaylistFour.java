/*
 * Keeps the picture list (type 4) in a static shared list, reloading and saving it through
 * PlaylistSync while holding the class lock. PlaylistFourSaveThread takes the same lock for
 * background saves. The loaded flag is only stored and returned here.
 */
package com.telvolia.playlist;

import android.annotation.SuppressLint;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.io.FileUtils;
import com.telvolia.media.project.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class PlaylistFour {
    private static boolean loaded = false;

    public static boolean isLoaded() {
        return loaded;
    }

    public static void setLoaded(boolean l) {
        loaded = l;
    }

    /**
     * Package-visible for the save thread. setItems replaces the reference, so lists handed out
     * earlier are no longer saved.
     */
    static List<MediaItem> items = new ArrayList<>();

    public static List<MediaItem> getItems() {
        return PlaylistFour.items;
    }

    public static void setItems(List<MediaItem> l) {
        items = l;
    }

    public static synchronized void reload(boolean sample) {
        items.clear();

        String path = MediaStorage.getEditPhotoListPath();
        FileUtils.ensureFileExists(path);
        PlaylistSync.loadType(items, 4);

        // With sample set and nothing stored, addPlaceholder runs, but it adds nothing, so the
        // list stays empty.
        if (items.size() == 0 && sample) {
            addPlaceholder();
        }
    }

    private static void addPlaceholder() {
    }

    @SuppressLint("NewApi")
    public static synchronized void saveItems() {
        MediaStorage.createDirectories();

        String path = MediaStorage.getPicturePath();
        FileUtils.ensureFileExists(path);

        PlaylistSync.saveType(items, 4);
    }

    public static void saveInBackground() {
        new PlaylistFourSaveThread().start();
    }
}
