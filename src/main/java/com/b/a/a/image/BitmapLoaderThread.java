/*
 * Loads one bitmap for a URL on its own thread, looking first in a memory cache, then in a disk
 * cache, then downloading it, and hands the result to an optional callback. Both caches are static
 * and shared by every instance. init must therefore run before any thread starts, and release
 * drops the caches for all instances.
 */
package com.b.a.a.image;

import android.app.Activity;
import android.graphics.Bitmap;

import com.b.image.BitmapCache;
import com.b.app.core.cache.DiskCache;
import com.b.image.HttpImageLoader;
import com.b.app.core.util.UrlKeys;
import com.telvolia.media.MediaStorage;

public class BitmapLoaderThread extends Thread {

	private static BitmapCache cache;
	private static DiskCache diskCache;

	private String url;
	private String key;

	private Bitmap bitmap;
	private BitmapCallback listener = null;

	public BitmapLoaderThread(String uri) {
		url = uri;
	}

	public void setListener(BitmapCallback l) {
		listener = l;
	}

	public static void init(Activity act) {
		if (cache == null) {
			cache = new BitmapCache(act);
		}

		if (diskCache == null) {
			diskCache = new DiskCache();
		}
	}

	public static BitmapCache getCache() {
		return cache;
	}

	public static DiskCache getDiskCache() {
		return diskCache;
	}

	/**
	 * Runs on the new thread, so the callback is invoked there, not on the thread that called
	 * start. Without init, cache is null and loadBitmap throws before any callback is made.
	 */
	public void run() {
		key = UrlKeys.toKey(url);

		bitmap = loadBitmap(url, key);
		if (bitmap == null && listener != null) {
			listener.onFailure();
		} else if (listener != null) {
			listener.onSuccess(bitmap);
		}
	}

	/**
	 * A download is stored both on disk and in memory; a disk hit is copied into memory so the
	 * next lookup stops at the first step.
	 */
	public Bitmap loadBitmap(String url, String key) {
		Bitmap bitmap = cache.get(key);
		if (bitmap == null) {
			bitmap = diskCache.get(key);
			if (bitmap == null) {
				bitmap = HttpImageLoader.loadBitmap(url);
				if (bitmap != null) {
					diskCache.put(bitmap, key, MediaStorage.getFileCatchPath());
					cache.put(url, bitmap);
				}
			} else {
				cache.put(key, bitmap);
			}
		}

		return bitmap;
	}

	/**
	 * After release, init must be called again before another load, since loadBitmap reads both
	 * caches without null checks.
	 */
	public static void release() {
		if (cache != null) {
			cache.clear();
			cache = null;
		}

		if (diskCache != null) {
			diskCache = null;
		}
	}
}// end
