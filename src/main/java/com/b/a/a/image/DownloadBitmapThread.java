/*
 * Loads a bitmap for a web URL or a local path on its own thread and passes it to an optional
 * callback. It uses static memory and disk caches of its own, set up by init and dropped by
 * release. The static loadBitmap also works without init, skipping whichever cache is null.
 */
package com.b.a.a.image;

import android.app.Activity;
import android.graphics.Bitmap;

import com.b.log.LogUtil;
import com.b.image.BitmapCache;
import com.b.app.core.cache.DiskCache;
import com.b.image.HttpImageLoader;
import com.b.app.core.util.UrlKeys;
import com.telvolia.media.MediaStorage;

public class DownloadBitmapThread extends Thread {

	private static BitmapCache cache;
	private static DiskCache diskCache;
	private static final String TAG = "DownBitmapThread";
	private String url;
	private String key;
	/**
	 * -1 means a normal image load; any other value switches loadBitmap to taking a video frame
	 * instead.
	 */
	private int sampleSize = -1;
	

	private Bitmap bitmap;
	private BitmapCallback listener = null;

	public DownloadBitmapThread(String uri) {
		url = uri;
	}

	public DownloadBitmapThread(String uri,int sampleSize) {
		this.url = uri;
		this.sampleSize = sampleSize;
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

	public void run() {

		// The same string serves as the file path and as the URL.
		bitmap = loadBitmap(url,url,sampleSize);

		LogUtil.warn(TAG, "    url  "+url + "  bmp "+bitmap);
		if (bitmap == null && listener != null) {
			listener.onFailure();
		} else if (listener != null) {
			listener.onSuccess(bitmap);
		}
	}
	
	/**
	 * Needs init first, because cache is read without a null check.
	 */
	public static Bitmap getCachedBitmap(String url){
		return cache.get(url);
	}

	public static Bitmap loadBitmap(String imagePath,String url,int sampleSize) {
		String key ;
		// Any string containing "http" anywhere counts as a web address and gets a derived key;
		// other strings are used as they are.
		if( url.indexOf("http")  > -1 ){  
			key = UrlKeys.toKey(url);
		}else{
			key = url;
		}
		
		Bitmap bitmap = null;
		
		if(cache != null){
			bitmap = cache.get(key);
		}
		
		if (bitmap == null) {
			// On the video frame path the disk cache is not consulted, and a local path that
			// yields no frame returns null.
			if(sampleSize != -1	){
				bitmap = BitmapUtils.decodeThumbnail(imagePath, 0, 0, 3);
			}else{
				if(diskCache != null){
					if( url.indexOf("http")  > -1 ){  
						// Web images are read back from the download directory under their key;
						// local paths are read from the path itself.
						bitmap = diskCache.getByPath(MediaStorage.getFileCatchPath() + "/" + key);
					}else{
						bitmap = diskCache.getByPath(key);
					}
				}
			}
			
			// Only web addresses are downloaded; the result is saved to disk when a disk cache
			// exists.
			if (bitmap == null && url.indexOf("http")  > -1 ) {
				bitmap = HttpImageLoader.loadBitmap(url);
				if (bitmap != null && diskCache != null) {
					diskCache.put(bitmap, key, MediaStorage.getFileCatchPath());
				}
			}
			
			if(bitmap == null){
				bitmap = null;	
			}else if(cache != null){
				// Kept only while there is a memory cache (after init, before release).
				cache.put(key, bitmap);
			}
		} 

		return bitmap;
	}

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
