/*
 * Decodes images from files and video frames into bitmaps, downscaling large images during
 * decoding to save memory, and crops bitmaps to a square. The sampled decoders first read only the
 * image bounds, then pick a sample size from the longer side and decode again.
 */
package com.b.a.a.image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;

import com.b.log.LogUtil;
import com.telvolia.media.MediaStorage;

public class BitmapUtils {

	/**
	 * 转成Bitmap
	 */
	@SuppressLint("NewApi")
	public static Bitmap decodeFile(String path,int width,int height){
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 取视频的一帧作为Bitmap
	 */
	@SuppressLint("NewApi")
	public static Bitmap decodeThumbnail(String path,int width,int height,int frameIndex){
		return extractVideoFrame(path,frameIndex);
	}


	@SuppressLint("NewApi")
	public static Bitmap extractVideoFrame(String videoPath,int frameIndex)
	{
		Bitmap bitmap = null;
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		// setDataSource throws IllegalArgumentException or RuntimeException on an unreadable file;
		// both leave bitmap null.
		try
		{
			mmr.setDataSource(videoPath);
			// A negative time lets the retriever return any frame it considers representative
			// rather than one at a set position.
			bitmap = mmr.getFrameAtTime(-1);
		}
		catch (IllegalArgumentException ex)
		{
			// Assume this is a corrupt video file
		}
		catch (RuntimeException ex)
		{
			// Assume this is a corrupt video file.
		}
		finally
		{
			try
			{
				// Released in finally so the retriever is freed even when extraction failed.
				mmr.release();
			}
			catch (Exception ex)
			{
				// Ignore failures while cleaning up.
			}
		}

		return bitmap;
	}
	
	@SuppressLint("NewApi")
	public static Bitmap decodeSampled(String filePath){
		Bitmap bitmap = null;

		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, no pixels are decoded; only outWidth and outHeight are
			// filled in.
			bitmap = BitmapFactory.decodeFile(filePath, options);

			// The longer side is divided by 800 in integer arithmetic: 3000x2000 gives 3, while
			// 600x400 gives 0, which becomes 1 (no downscaling). The decoder rounds inSampleSize
			// down to a power of two, so 3 decodes at half size, 1500x1000.
			final int scale = (options.outHeight > options.outWidth) ? (options.outHeight / 800) : (options.outWidth / 800);
			options.inSampleSize = (scale <= 0) ? 1 : scale;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// important for gc
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inJustDecodeBounds = false;


			try {
				if(bitmap!=null)
					if(bitmap.isRecycled()==false)
						bitmap.recycle();
				bitmap = BitmapFactory.decodeFile(filePath, options);
			} catch (OutOfMemoryError e) {
				// On running out of memory, bitmap is still the null from the bounds pass, so null
				// is returned.
				MediaStorage.collectGarbage();
				LogUtil.error("wlb","OutOfMemoryError");
			}
		}catch(OutOfMemoryError e){
			e.printStackTrace();
		}
		return bitmap;
	}
	
	@SuppressLint("NewApi")
	public static Bitmap decodeSampledSized(String filePath,int w,int h){
		Bitmap bitmap = null;

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(filePath, options);

		// A taller-than-wide image divides its height by h, otherwise its width by w; for
		// 1000x1500 with w=h=200 that gives 7, decoded at quarter size, 250x375. The divisor on
		// the chosen side must be nonzero, or an uncaught ArithmeticException is thrown.
		final int scale = (options.outHeight > options.outWidth) ? (options.outHeight / h) : (options.outWidth / w);
		options.inSampleSize = (scale <= 0) ? 1 : scale;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// important for gc
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inJustDecodeBounds = false;


		try {
			if(bitmap!=null)
				if(bitmap.isRecycled()==false)
					bitmap.recycle();
			bitmap = BitmapFactory.decodeFile(filePath, options);
		} catch (OutOfMemoryError e) {
			MediaStorage.collectGarbage();
			LogUtil.error("wlb","OutOfMemoryError");
		}
		return bitmap;
	}

	/**
	 * Returns null for a null src; otherwise a new nSize by nSize bitmap with a square part of src
	 * scaled into it.
	 */
	public static Bitmap cropCenterSquare(int nSize ,Bitmap src){
		Bitmap bmp =null;

		if(src!=null){
			bmp =Bitmap.createBitmap(nSize, nSize, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);

			if(src.getWidth()>src.getHeight()){
				// Wider images keep the full height and take a centered square: 400x300 takes x
				// from 50 to 350.
				Rect srcRect = new Rect((src.getWidth()-src.getHeight())/2,0,(src.getWidth()-src.getHeight())/2+src.getHeight(),src.getHeight());
				Rect dstRect = new Rect(0,0,nSize,nSize);
				canvas.drawBitmap(src, srcRect, dstRect, null);
			}else{
				// Taller or square images keep the full width, offset by a quarter of the extra
				// height: 300x500 takes y from 50 to 350, so the square sits above the middle, and
				// a square image is drawn whole.
				Rect srcRect = new Rect(0,(src.getHeight()-src.getWidth())/4,src.getWidth(),(src.getHeight()-src.getWidth())/4+src.getWidth());
				Rect dstRect = new Rect(0,0,nSize,nSize);
				canvas.drawBitmap(src, srcRect, dstRect, null);
			}
		}
		return bmp;
	}

}
