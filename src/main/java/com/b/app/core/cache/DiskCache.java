package com.b.app.core.cache;

import android.graphics.Bitmap;

import com.b.a.a.image.BitmapUtils;
import com.b.log.LogUtil;
import com.telvolia.media.MediaStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files on disk: downloaded images under the file cache folder, and local photos read in
 * place.
 */
public class DiskCache {

	/**
	 * Decodes the image at path (sampled, so full-size photos fit in memory); null when the file
	 * is absent or not an image.
	 */
	public Bitmap getByPath(String path) {
		if (!new File(path).isFile()) {
			return null;
		}
		return BitmapUtils.decodeSampled(path);
	}

	public Bitmap get(String key) {
		// key is the file name under the file cache folder, as made by UrlKeys.toKey.
		return getByPath(MediaStorage.getFileCatchPath() + "/" + key);
	}

	/**
	 * Writes bmp as a PNG file named key in dirPath; a failed write is logged and leaves no file.
	 */
	public void put(Bitmap bmp, String key, String dirPath) {
		File file = new File(dirPath, key);
		try {
			// The result is ignored. If the folder cannot be made, opening the stream throws and
			// the catch below handles it.
			new File(dirPath).mkdirs();
			FileOutputStream os = new FileOutputStream(file);
			try {
				// PNG is lossless, so the quality value 100 has no effect.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
			} finally {
				os.close();
			}
		} catch (IOException e) {
			LogUtil.warn("DiskCache", "put " + file + ": " + e);
			// Removes a partly written file, so get does not decode a truncated image.
			file.delete();
		}
	}
}
