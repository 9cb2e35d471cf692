package com.b.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class SoftReferenceMap extends LinkedHashMap<String, SoftReference<Bitmap>>{
	private static final long serialVersionUID = 6040103833179403725L;
	final BitmapCache cache;
	
	SoftReferenceMap(BitmapCache cache, int max_iterms_mem_size, float loadFactor,
			boolean isAccessOrder) {
		// With access order true, get moves an entry to the end, so the eldest is the least
		// recently used.
		super(max_iterms_mem_size, loadFactor, isAccessOrder);
		this.cache = cache;
	}
	
	@Override
	protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
		// The limit 15 matches BitmapCache.MAX_ENTRIES and applies on each insert, dropping one
		// eldest entry.
		if (size() > 15)
			return true;
		else
			return false;
	}
}
