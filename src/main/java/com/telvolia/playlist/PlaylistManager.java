/*
 * Loads and saves the edit-photo list (type 3) under the class lock, which ManagerSaveThread also
 * takes. When a reload with sample set finds nothing stored, it seeds two sample albums and saves
 * them at once.
 */
package com.telvolia.playlist;

import android.annotation.SuppressLint;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.io.FileUtils;
import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.media.project.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the edit-photo list as a single static list shared by every caller and by the save
 * thread.
 */
public class PlaylistManager {
    static List<MediaItem> items = new ArrayList<>();

    public static List<MediaItem> getItems() {
        return PlaylistManager.items;
    }
    public static void setItems(List<MediaItem> newItems) {
        items = newItems;
    }

    /**
     * Clearing first means an empty or missing file leaves an empty list, because loadType only
     * appends.
     */
    public static synchronized void reload(boolean sample) {
        items.clear();
        String path = MediaStorage.getEditPhotoListPath();
        FileUtils.ensureFileExists(path);
        PlaylistSync.loadType(items, 3);

        if (items.size() == 0 && sample) {
            addSampleItems();
        }
    }

    /**
     * Runs only inside the synchronized reload, so the saveItems call re-enters the class lock,
     * which Java monitors allow. The ids are the clock plus a suffix: at clock 500 they are "5001"
     * and "500", and they stay distinct even within one millisecond.
     */
    private static void addSampleItems() {
        AlbumInfoModel info = new AlbumInfoModel();
        info.setAlbumId(System.currentTimeMillis() + "1");
        info.setTemplateId(2);
        info.setAlbumName("示例相册-3D空间");
        info.setAlbumPhoto(new ArrayList());
        items.add(info);

        AlbumInfoModel infoTwo = new AlbumInfoModel();
        infoTwo.setAlbumId(System.currentTimeMillis() + "");
        infoTwo.setTemplateId(6);
        infoTwo.setAlbumName("示例相册-时尚杂志");
        infoTwo.setAlbumPhoto(new ArrayList());
        items.add(infoTwo);
        // Saving right away puts the samples on disk, so the next reload reads them back instead
        // of seeding again.
        saveItems();
    }

    @SuppressLint("NewApi")
    public static synchronized void saveItems() {
        MediaStorage.createDirectories();

        String path = MediaStorage.getEditPhotoListPath();
        FileUtils.ensureFileExists(path);

        PlaylistSync.saveType(items, 3);
    }

    public static void saveInBackground() {
        new ManagerSaveThread().start();
    }
}
