/*
 * LruCache sized in bitmap bytes. Entries it evicts for space go to BitmapCache's static soft
 * cache as soft references instead of being dropped.
 */
package com.b.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;

class LruBitmapCache extends LruCache<String, Bitmap> {
	final BitmapCache cache;

	LruBitmapCache(BitmapCache cache, int maxSize) {
		super(maxSize);
		this.cache = cache;
	}

	@Override
	protected void entryRemoved(boolean evicted, String key,
			Bitmap oldValue, Bitmap newValue) {
		onEvicted(evicted, key, oldValue, newValue);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return bitmapSize(key, value);
	}
	/**
	 * Counts the bytes in the pixel rows: a 100-pixel-high bitmap with 400-byte rows adds 40000
	 * toward the byte limit, and null adds 0.
	 */
	protected int bitmapSize(String key, Bitmap value) {
		if (value != null)
			return value.getRowBytes() * value.getHeight();
		else
			return 0;
	}

	protected void onEvicted(boolean evicted, String key, Bitmap oldValue,
			Bitmap newValue) {
		// only entries pushed out for space go to the soft cache; explicit removals may be recycled
		if (evicted && oldValue != null) {
			BitmapCache.softCache.put(key, new SoftReference<Bitmap>(oldValue));
		}
	}
}
