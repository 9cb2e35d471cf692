/*
 * Keeps one static list of media items shared by all callers and finds a template in it by
 * template id. The reset, load and save hooks are empty, so the list changes only through setItems
 * or the returned list.
 */
package com.telvolia.playlist;

import android.annotation.SuppressLint;

import com.telvolia.media.project.MediaItem;
import com.telvolia.media.project.TemplateModel;

import java.util.ArrayList;
import java.util.List;

public class EmptyPlaylist {
    private static List<MediaItem> items = new ArrayList<>();
    public static List<MediaItem> getItems() {
        return EmptyPlaylist.items;
    }
    public static void setItems(List<MediaItem> l) {
        items = l;
    }

    public static void stubReset() {
    }
	
    public static void stubLoad() {
    }

    @SuppressLint("NewApi")
    public static void stubSave() {
    }
	
    /**
     * The first match in list order wins, and an empty list or no match gives null. Every item is
     * cast to TemplateModel, so any other MediaItem kind throws ClassCastException when the loop
     * reaches it.
     */
    public static TemplateModel findById(int tplId) {
        TemplateModel tpl = null;
		
        for (int i = 0; i < items.size(); ++i) {
            tpl = (TemplateModel) items.get(i);
            if (tplId == tpl.getTemplateId()) {
                return tpl;
            }
        }
        return null;
    }
}
