/*
 * Access-ordered map of soft bitmap references capped at MAX_ENTRIES (15). Reads reorder entries,
 * so when an insert exceeds the cap the least recently accessed entry is dropped.
 */
package com.b.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class SoftReferenceMap extends LinkedHashMap<String, SoftReference<Bitmap>>{
	private static final long serialVersionUID = 6040103833179403725L;
	final BitmapCache cache;
	
	SoftReferenceMap(BitmapCache cache, int initialCapacity, float loadFactor,
			boolean isAccessOrder) {
		// With access order set to true, each get moves the entry to the end, away from eviction.
		super(initialCapacity, loadFactor, isAccessOrder);
		this.cache = cache;
	}
	
	@Override
	protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
		// The limit applies on each insert, dropping one eldest entry.
		if (size() > BitmapCache.MAX_ENTRIES)
			return true;
		else
			return false;
	}
}
