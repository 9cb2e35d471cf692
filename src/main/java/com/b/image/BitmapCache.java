/*
 * Two-level in-memory bitmap cache keyed by URL. An LruCache measured in bytes sits in front of a
 * soft-reference map, which receives the bitmaps the LRU evicts for space. get checks the LRU
 * first, then moves a still-live soft hit back into it; put writes only to the LRU. Both levels
 * are static, so each construction replaces the caches shared by every instance.
 */
package com.b.image;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.b.log.LogUtil;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class BitmapCache {
	static final int MAX_ENTRIES = 15;
	private static LruCache<String, Bitmap> lruCache;
	static LinkedHashMap<String, SoftReference<Bitmap>> softCache;

	@SuppressLint("NewApi")
	public BitmapCache(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  // 获取系统分配给每个应用程序的内存
		int memClass = activityManager.getMemoryClass();
		// The memory class is in megabytes, so 64 gives 1024*1024*64/16 = 4194304 bytes, matching
		// the byte sizes the LRU counts.
		int maxSize = 1024 * 1024 * memClass / 16;  // 设置图片内存缓存占用1/16
		LogUtil.warn("wlb", "cacheSize  " + maxSize);
		lruCache = new LruBitmapCache(this, maxSize);

		softCache = new SoftReferenceMap(this, MAX_ENTRIES, 0.75f, true);
	}

	@SuppressLint("NewApi")
	public synchronized void remove(String url) {
		if (url == null) {
			return;
		}
		if (lruCache != null) {
			// An explicit removal is not an eviction, so the bitmap never reaches the soft cache
			// and can be recycled here.
			Bitmap bitmap = lruCache.remove(url);
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}

	public void clear() {

	}

	@SuppressLint("NewApi")
	public Bitmap get(String url) {
		Bitmap bitmap = null;

		synchronized (lruCache) {
			bitmap = lruCache.get(url);
			if (bitmap != null) {
				// This removal is also not an eviction, so nothing moves to the soft cache before
				// the bitmap is put back.
				lruCache.remove(url);
				lruCache.put(url, bitmap);

				return bitmap;
			}
		}
		synchronized (softCache) {
			// fall back to the soft-reference cache and move a live hit back into the LRU cache
			SoftReference<Bitmap> bitmapReference = softCache.get(url);
			if (bitmapReference != null) {
				bitmap = bitmapReference.get();
				if (bitmap != null) {
					lruCache.put(url, bitmap);
					softCache.remove(url);
				} else {
					softCache.remove(url);
					bitmap = null;
				}
			}
		}

		return bitmap;
	}
	
	@SuppressLint("NewApi")
	public void put(String url, Bitmap bitmap) {
		if (bitmap != null) {
			synchronized (lruCache) {
				lruCache.put(url, bitmap);       // 先加入到cache中去
			}
		}
	}
}
