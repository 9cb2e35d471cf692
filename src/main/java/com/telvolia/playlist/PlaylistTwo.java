/*
 * Keeps the video list (type 2) in a static list that ReviewThread edits and then saves through
 * saveItems. reload, saveItems and PlaylistTwoSaveThread all lock on the class. The loaded flag is
 * only stored here.
 */
package com.telvolia.playlist;

import android.annotation.SuppressLint;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.io.FileUtils;
import com.telvolia.media.project.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class PlaylistTwo {
    private static boolean loaded = false;

    public static boolean isLoaded() {
        return loaded;
    }

    public static void setLoaded(boolean l) {
        loaded = l;
    }
	
    /**
     * Package-visible for the save thread. setItems swaps the reference, so earlier references
     * stop being the saved list.
     */
    static List<MediaItem> items = new ArrayList<>();

    public static List<MediaItem> getItems() {
        return PlaylistTwo.items;
    }
	
    public static void setItems(List<MediaItem> l) {
        items = l;
    }

    /**
     * Takes no sample flag, so an empty file leaves the list empty.
     */
    public static synchronized void reload() {
        items.clear();

        String path = MediaStorage.getVideoInfoPath();
        FileUtils.ensureFileExists(path);
        PlaylistSync.loadType(items, 2);
    }

    @SuppressLint("NewApi")
    public static synchronized void saveItems() {
        MediaStorage.createDirectories();

        String path = MediaStorage.getVideoInfoPath();
        FileUtils.ensureFileExists(path);
        PlaylistSync.saveType(items, 2);
    }

    @SuppressLint("NewApi")
    public static void saveInBackground() {
        new PlaylistTwoSaveThread().start();
    }
}
