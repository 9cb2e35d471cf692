/*
 * Maps a type code from 0 to 5 to its storage file and moves a whole list between that file and
 * memory through the JSON codec. Every playlist class routes its reload and save through here.
 */
package com.telvolia.playlist;

import android.annotation.SuppressLint;

import com.telvolia.json.TemplateJsonCodec;
import com.telvolia.media.MediaStorage;
import com.telvolia.media.io.FileUtils;
import com.telvolia.media.project.MediaItem;

import java.util.List;

public class PlaylistSync {
    /**
     * 按类型从本地文件读取列表
     */
    @SuppressLint("NewApi")
    public static void loadType(List<MediaItem> items, int type) {
        // Any type outside 0–5 leaves path null, and that null is passed on to FileUtils
        // unchanged.
        String path = null;
        if (type == 0) {
            path = MediaStorage.getTemplatePath();
        } else if (type == 1) {
            path = MediaStorage.getTemplateInfoPath();
        } else if (type == 2) {
            path = MediaStorage.getVideoInfoPath();
        } else if (type == 3) {
            path = MediaStorage.getEditPhotoListPath();
        } else if (type == 4) {
            path = MediaStorage.getPicturePath();
        } else if (type == 5) {
            path = MediaStorage.getRecommendPath();
        }
        FileUtils.ensureFileExists(path);

        String jstr = FileUtils.readText(path);
        // Returns without touching items when the file text is null or empty. Parsed items are
        // appended, so callers clear the list first when they want a full reload.
        if (jstr == null || jstr.isEmpty()) {
            return;
        }

        TemplateJsonCodec.parseList(items, jstr, type);
    }

    @SuppressLint("NewApi")
    public static void saveType(List<MediaItem> items, int type) {
        // save local file to disk
        String jstr = TemplateJsonCodec.toJson(items, type);
        if (jstr != null && !jstr.isEmpty()) {

        }

        // This is the same type-to-path table as in loadType, so the two must change together or a
        // type is saved to one file and read from another.
        String path = null;
        if (type == 0) {
            path = MediaStorage.getTemplatePath();
        } else if (type == 1) {
            path = MediaStorage.getTemplateInfoPath();
        } else if (type == 2) {
            path = MediaStorage.getVideoInfoPath();
        } else if (type == 3) {
            path = MediaStorage.getEditPhotoListPath();
        } else if (type == 4) {
            path = MediaStorage.getPicturePath();
        } else if (type == 5) {
            path = MediaStorage.getRecommendPath();
        }

        // A null from toJson deletes the file, and the next loadType recreates it empty and loads
        // nothing. An empty string is written as it is.
        if (jstr == null) {
            FileUtils.deleteFile(path);
        } else {
            FileUtils.writeText(path, jstr);
        }
    }
}
