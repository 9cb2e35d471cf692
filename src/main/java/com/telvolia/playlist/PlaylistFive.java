/*
 * Keeps the recommendation list (type 5) in a static list shared with PlaylistFiveSaveThread.
 * reload fills it from local JSON, loadFromData from a downloaded JSON string, and saveItems or
 * the thread write it back. A refresh empties the file cache once it passes 50 MB before taking
 * new items. The synchronized methods and the save thread lock on the class, while getItems,
 * setItems and addItems take no lock.
 */
package com.telvolia.playlist;

import android.annotation.SuppressLint;

import com.telvolia.json.TemplateJsonCodec;
import com.telvolia.media.MediaStorage;
import com.telvolia.media.io.FileUtils;
import com.telvolia.media.project.ContentItemModel;
import com.telvolia.media.project.MediaItem;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class PlaylistFive {
    /**
     * Package-visible so the save thread can write it under the class lock. setItems swaps the
     * reference, so a list taken earlier from getItems is no longer the one saved.
     */
    static List<MediaItem> items = new ArrayList<>();

    public static List<MediaItem> getItems() {
        return PlaylistFive.items;
    }

    public static void setItems(List<MediaItem> l) {
        items = l;
    }

    public static void addItems(List<MediaItem> newItems) {
        items.addAll(newItems);
    }

    public static synchronized void reload(boolean sample) {
        items.clear();

        String path = MediaStorage.getEditPhotoListPath();
        FileUtils.ensureFileExists(path);
        PlaylistSync.loadType(items, 5);
    }

    /**
     * Returns true only when the list changed. For example, with refresh set, a new first id "7"
     * and an old first id "7", it returns false and leaves the list as it was. With old first id
     * "3", it clears the list, trims the cache and takes the new items.
     */
    public static synchronized boolean loadFromData(boolean refresh, String jstr) {
        List<MediaItem> newItems = new ArrayList<>();
        TemplateJsonCodec.parseList(newItems, jstr, 5);
        if (newItems.size() == 0)
        {
            return false; //no update
        }

        // Only the first ids are compared. An empty old list or a null new first id skips the
        // check, so the refresh goes ahead.
        if (refresh && (items.size() > 0) &&
                (((ContentItemModel) newItems.get(0)).getId() != null) &&
                (((ContentItemModel) newItems.get(0)).getId().equals(((ContentItemModel) items.get(0)).getId()))) {
            return false; // first item new is same as first item old
        }

        if (refresh)
        {
            items.clear();
            trimCache(); //clean old cache.

            items.addAll(newItems);
        } else {
            //loadMore
            items.addAll(newItems);
        }
        return true;
    }

    /**
     * <p/>
     * 清理缓存的操作
     */
    public static void trimCache() {
        // Sums the size of the tree recursively. Above 50*1024*1024 = 52,428,800 bytes it deletes
        // each direct entry of the cache folder. File.delete removes only empty folders, so nested
        // files stay. If dirSize throws, cacheSize stays 0 and nothing is deleted.
        File cacheDir = new File(MediaStorage.getFileCatchPath());
        long cacheSize = 0;
        try {
            cacheSize = dirSize(cacheDir);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (cacheDir.isDirectory()) {
            if (cacheSize > 50 * 1024 * 1024) {
                File[] files = cacheDir.listFiles();


                if (files == null) {
                    return;
                }
                if (files.length != 0) {
                    for (File f : files) {

                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * 取得文件大小
     */
    public static long fileSize(File f) throws Exception {
        // Takes the size from FileInputStream.available(), which for a local file just opened is
        // its remaining byte count. A missing file counts as 0.
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            size = fis.available();
            try {
                fis.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return size;
    }

    public static long dirSize(File dir) throws Exception {
        long size = 0;
        // listFiles gives null when the path is not a readable folder, and files.length then
        // throws NullPointerException. trimCache catches that exception.
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                size += dirSize(files[i]);
            } else {
                size += fileSize(files[i]);
            }
        }
        return size;
    }

    @SuppressLint("NewApi")
    public static synchronized void saveItems() {
        // write itmes to file
        MediaStorage.createDirectories();

        String path = MediaStorage.getRecommendPath();
        FileUtils.ensureFileExists(path);

        PlaylistSync.saveType(items, 5);
    }

    /**
     * 填充本地示例推荐数据
     */
    public static void addSampleItems() {
        // Replaces the whole list with three fixed entries. Only the first has an id ("0"), so a
        // later refresh whose first id is "0" is treated as no update.
        items.clear();
        ContentItemModel first = new ContentItemModel();
        first.setCoverUrl("https://img.alicdn.com/imgextra/i4/2097735553/TB2MMy1kFXXXXb0XXXXXXXXXXXX_!!2097735553.jpg");
        first.setId("0");
        first.setTitle("艾美");
        first.setUrl("http://share.example/share/m.php?movieId=XMTUwNzk4MjE2NA&title=艾美");
        items.add(first);

        ContentItemModel second = new ContentItemModel();
        second.setCoverUrl("https://img.alicdn.com/imgextra/i1/190572613/TB2EE6RkVXXXXc7XXXXXXXXXXXX_!!190572613.jpg");
        second.setTitle("易烊千玺");
        second.setUrl("http://share.example/share/m.php?movieId=XMTM5NTI5MDQ1Mg&title=易烊千玺");
        items.add(second);

        ContentItemModel third = new ContentItemModel();
        third.setCoverUrl("https://img.alicdn.com/imgextra/i1/190572613/TB2NrkbkVXXXXXqXXXXXXXXXXXX_!!190572613.jpg");
        third.setTitle("3D地板");
        third.setContent("你家敢安装这样的地板吗？配上唯美炫紫模板，真的很不错！");
        third.setUrl("http://share.example/share/m.php?movieId=XMTUxODE0OTk4OA&title=3D地板");
        third.setNextPageName("p1");
        items.add(third);
    }

    @SuppressLint("NewApi")
    public static void saveData(String jstr) {
        MediaStorage.createDirectories();

        String path = MediaStorage.getRecommendPath();
        FileUtils.ensureFileExists(path);

        if (jstr == null) {
            FileUtils.deleteFile(path);
        } else {
            FileUtils.writeText(path, jstr);
        }
    }

    /**
     * Returns at once. The thread waits for the class lock before it reads the list.
     */
    public static void saveInBackground() {
        new PlaylistFiveSaveThread().start();
    }
}
