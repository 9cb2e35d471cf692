/*
 * Reads or writes one media item as JSON text at a given file path, passing the type code on to
 * the codec to choose the item format. Both directions create the file first when it is absent, so
 * a fresh path can be read or written.
 */
package com.telvolia.playlist;

import com.b.log.LogUtil;
import com.telvolia.json.TemplateJsonCodec;
import com.telvolia.media.io.FileUtils;
import com.telvolia.media.project.MediaItem;

public class ItemStore {
	MediaItem item = null;

    public static MediaItem readItem(String path, int type) {
        FileUtils.ensureFileExists(path);

        String jstr = FileUtils.readText(path);

        return TemplateJsonCodec.parseItem(jstr, type);
    }

    public static void writeItem(String path, int type, MediaItem item) {
        FileUtils.ensureFileExists(path);

        String jstr = TemplateJsonCodec.serialize(item, type);

        FileUtils.writeText(path, jstr);

        LogUtil.warn("wlb", " jstr mode one :  " + jstr);
    }
}
