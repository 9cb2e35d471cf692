/*
 * Drives a native photo-combine object through one job. The constructor creates a native handle,
 * and setSize and setMode cache the target size and mode. beginCombine then sends those as params,
 * adds a background image from external storage, decodes and adds each photo, opens the output
 * path and starts the job. Photos are decoded at reduced size, turned upright from their EXIF
 * orientation and passed to native code as raw four-byte-per-pixel arrays. getStatus polls native
 * progress, and release stops, closes and deletes the native object, then zeroes the handle so the
 * guarded native steps are skipped afterwards.
 */
package com.zl.nuitest.demo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.b.log.LogUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

public class NativeAvePhotoCombine {
	
	 /**
	  * Loads the libraries in this order and records each name before its load, so the catch can
	  * log which one failed. Loads after a failure are skipped, and the error is only logged, so
	  * the class still initialises and a later native call would throw UnsatisfiedLinkError
	  * instead.
	  */
	 static 
    {
    	String szCodeName = "TranscodingJni";
		try 
		{
			szCodeName = "dynload";
			System.loadLibrary("dynload" ); 
			szCodeName = "WeaverVideoCodec";
			System.loadLibrary("WeaverVideoCodec" ); 
			szCodeName = "AVNui";
			System.loadLibrary("AVNui" ); 
			szCodeName = "TranscodingJni";
			System.loadLibrary("TranscodingJni" ); 

			LogUtil.error("cxx","System.loadLibrary after  - " + "TranscodingJni" );
		}catch(UnsatisfiedLinkError e){LogUtil.error("cxx","System.loadLibrary error!!!! - " + szCodeName );}         	
		
    }	

	/**
	 * Param ids passed to NativePhotoCombineSetParam and NativePhotoCombineGetParam. beginCombine
	 * sends only width, height and mode, and getStatus reads only status.
	 */
	public static final int PARAM_WIDTH			= 1;
	public static final int PARAM_HEIGHT		= 2;
	public static final int PARAM_ROTATION		= 12;
	public static final int PARAM_MODE			= 13;
	public static final int PARAM_CANVAS		= 14;
	public static final int PARAM_QUALITY		= 15;
	public static final int PARAM_FORMAT		= 16;
	public static final int PARAM_FRAME_RATE	= 17;
	public static final int PARAM_STATUS		= 18;
	public static final int PARAM_OPTION_J		= 19;
	public static final int PARAM_OPTION_K		= 20;
	
	/**
	 * These reuse the values 13 to 16 of PARAM_MODE through PARAM_FORMAT, so the native side
	 * receives the same id for either name.
	 */
	public static final int PARAM_MODE_ALT		= 13;
	public static final int PARAM_CANVAS_ALT	= 14;
	public static final int PARAM_QUALITY_ALT	= 15;
	public static final int PARAM_FORMAT_ALT	= 16;
	
	/**
	 * Native object id from NativePhotoCombineCreate; 0 means none, and release sets it back to 0.
	 * beginCombine, release and the param and add-data helpers test it before calling into native
	 * code.
	 */
	private int handle = 0;
	
	/**
	 * Target size and mode cached by setSize and setMode. They reach native code only when
	 * beginCombine runs, and mWidth and mHeight are also the decode targets for each photo.
	 */
	private int mWidth = 0;
	private int mHeight = 0;
	private int mMode = 0;
	
	/**
	 * Last known status: reset to 0 by beginCombine, refreshed by getStatus and set to 256 by
	 * release.
	 */
	private int status = 0;
	private boolean stopped = false;
	
	/**
	 * Background image read by beginCombine on every run, at a fixed path under the external
	 * storage root.
	 */
	private String backgroundPath = Environment.getExternalStorageDirectory().getPath() + "/AVENUI/res/bg01.png";
	
	/**
	 * The native object is created here, so each instance holds one handle until release.
	 */
	public NativeAvePhotoCombine( )
	{
		handle = createHandle();
	}
	
	
	/**
	 * Only caches the size and always returns 0. Call it before beginCombine, which sends the
	 * values as params and decodes photos toward them.
	 */
	public int setSize( int Width, int Height )
	{
		mWidth = Width;
		mHeight = Height;
		
	    return 0;
	}
	
	
	/**
	 * Only caches the mode and always returns 0; it takes effect at the next beginCombine.
	 */
	public int setMode( int VideoMode )
	{
		mMode = VideoMode;
		
	    return 0;
	}
	
	
	/**
	 * Reads the native PARAM_STATUS; on a negative result or a zero handle the last cached status
	 * is returned, which is 256 after release.
	 */
	public int getStatus( )
	{
		// One-element out-array that the native getter fills; if the read fails, status keeps its
		// previous value.
		int value[] = new int[1];
		if( handle != 0 && getNativeParam( PARAM_STATUS, value ) >= 0 )
			status = value[0];
		
	    return status;
	}	
	
	
	
	/**
	 * Runs the whole job in order: set params, add background, add photos, open output, start.
	 * Each step overwrites ret, so the result is that of startNativeCombine, or 0 when handle is
	 * 0. Earlier failures, including a missing background, are not reported.
	 */
	public int beginCombine( String outputPath, String[] photoPaths, int numberOfPhotos )
	{
		LogUtil.error("cxx","Start AVEEDIT_PhotoCombineStart[00]" );
		
		int ret = 0;
		// Cleared so getStatus returns 0 until native code reports a status.
		status = 0;
		
		// Setup desired parameters
		if(handle != 0)
		{
			LogUtil.error("cxx","Start SetParam[00]" );
		    ret = setNativeParam( PARAM_WIDTH, mWidth );
		    ret = setNativeParam( PARAM_HEIGHT, mHeight );
		    ret = setNativeParam( PARAM_MODE, mMode );
		    LogUtil.error("cxx","Start SetParam[99]" );
		}


		
		// Open the native combine
		if(handle != 0)
		{
		    LogUtil.error("cxx","Start PhotoCombineOpen[00]" );
		    ret = mMode;
		    // add the background first
		    LogUtil.error("cxx", "Background Start PhotoCombineAddBackground[00]" );
		    // Placed with top 50, left 50, bottom 520 and right 520; its return value is
		    // discarded.
		    addBackgroundBitmap(backgroundPath, 50, 50, 520,520);
		    LogUtil.error("cxx", "Background Start PhotoCombineAddBackground[99]" );
		    // add the photos this way
		    ret = openInputs( outputPath, photoPaths, numberOfPhotos );		    
		    LogUtil.error("cxx","Start PhotoCombineOpen[99]" );
		}

		
		// Reset the internal state
		if(handle != 0)
			stopped = false;		

		
		// Start the native combine
		if(handle != 0)
		{
		    LogUtil.error("cxx","Start PhotoCombineStart [00]" );
		    ret = startNativeCombine();
		    LogUtil.error("cxx","Start PhotoCombineStart [99]" );
		}
		
		LogUtil.error("cxx","Start AVEEDIT_PhotoCombineStart[99]" );
		
		return ret;
	}
	
	
	/**
	 * Tears down in the order stop, close, delete and returns the delete result. A second call
	 * finds handle 0, makes no native call and returns 0.
	 */
	public int release( )
	{
		int ret = 0;
		
		stopped = true;
		
	    if(handle != 0)
	    {
	    	ret = stopNativeCombine();
	        ret = closeNativeCombine();
			ret = deleteNativeCombine();
	    	
			// Fixed value that getStatus returns after release, because the zero handle stops
			// native reads.
			status = 256;
	        handle = 0;
	    }
		
	    return ret;
	}

	
	/**
	 * Stores the new id in handle itself as well as returning it; the constructor then assigns the
	 * same value again.
	 */
	private int createHandle( ) 
	{
		LogUtil.error("AVE_LOG_cxx","NativeAveEditPhotoCombine.AVEEdit_PhotoCombineCreate [00]" );
		// Create an PhotoCombine for native access
		handle = NativePhotoCombineCreate();
		LogUtil.error("AVE_LOG_cxx","NativeAveEditPhotoCombine.AVEEdit_PhotoCombineCreate [99]" );
		return handle;
	}

	/**
	 * Adds photos 0 to numberOfPhotos-1 one by one, then opens the native output, so
	 * numberOfPhotos must not exceed photoPaths.length. A failed photo does not stop the loop and
	 * its result is overwritten, so only the open result is returned.
	 */
	private int openInputs( String outPhotoPath, String[] photoPaths, int numberOfPhotos )
	{
		LogUtil.error("AVE_LOG_cxx","NativeAveEditPhotoCombine.AVEEdit_PhotoCombineOpen [00]" );
		int ret = 0;
		
	    for( int i = 0; i < numberOfPhotos; i++ )
	    {
	   		ret = addPhoto( photoPaths[i] );	
	    }
		
		// Open an PhotoCombine for native access
		ret = NativePhotoCombineOpen( handle, outPhotoPath );
		LogUtil.error("AVE_LOG_cxx","NativeAveEditPhotoCombine.AVEEdit_PhotoCombineOpen [99]" );
		return ret;
	}
	
	private int startNativeCombine( )
	{
		LogUtil.error("AVE_LOG_cxx","NativeAveEditPhotoCombine.AVEEdit_PhotoCombineStart [00]" );
		int ret = 0;
		
		// Start an PhotoCombine for native access
		ret = NativePhotoCombineStart( handle );	
		LogUtil.error("AVE_LOG_cxx","NativeAveEditPhotoCombine.AVEEdit_PhotoCombineStart [99]" );
		return ret;
	}

	/**
	 * Passes handle as it is; release calls it only while handle is nonzero.
	 */
	public int stopNativeCombine( )
	{
		LogUtil.error("AVE_LOG_cxx","NativeAveEditPhotoCombine.AVEEdit_PhotoCombineStop [00]" );
		int ret = 0;
		
		// Stop an PhotoCombine for native access
		ret = NativePhotoCombineStop( handle );	
		LogUtil.error("AVE_LOG_cxx","NativeAveEditPhotoCombine.AVEEdit_PhotoCombineStop [99]" );
		return ret;
	}
	
	private int closeNativeCombine( )
	{
		LogUtil.error("AVE_LOG_cxx","NativeAveEditPhotoCombine.AVEEdit_PhotoCombineClose [00]" );
		int ret = 0;
	    
		// Close an PhotoCombine for native access
		ret = NativePhotoCombineClose( handle );	
		LogUtil.error("AVE_LOG_cxx","NativeAveEditPhotoCombine.AVEEdit_PhotoCombineClose [99]" );
		return ret;
	}
	
	private int deleteNativeCombine( )
	{
		LogUtil.error("AVE_LOG_cxx","NativeAveEditPhotoCombine.AVEEdit_PhotoCombineDelete [00]" );
		int ret = 0;
	    
		// Delete an PhotoCombine for native access
		ret = NativePhotoCombineDelete( handle );	
		LogUtil.error("AVE_LOG_cxx","NativeAveEditPhotoCombine.AVEEdit_PhotoCombineDelete [99]" );
		return ret;
	}
	
	
	/**
	 * Returns 0 without a native call when handle is 0.
	 */
	private int setNativeParam( int param, int value )
	{
		LogUtil.error("AVE_LOG_cxx","NativeAveEditPhotoCombine.AVEEdit_PhotoCombineSetParam [00]" );
		int ret = 0;
		
		if(handle != 0)
			ret = NativePhotoCombineSetParam( handle, param, value );
		LogUtil.error("AVE_LOG_cxx","NativeAveEditPhotoCombine.AVEEdit_PhotoCombineSetParam [99]" );
		return ret;
	}

	
	/**
	 * When handle is 0, value is left untouched and 0 is returned.
	 */
	private int getNativeParam( int param, int value[] )
	{
		LogUtil.error("AVE_LOG_cxx","NativeAveEditPhotoCombine.AVEEdit_PhotoCombineGetParam [00]" );
		int ret = 0;
		
		if(handle != 0)
			ret = NativePhotoCombineGetParam( handle, param, value );
		LogUtil.error("AVE_LOG_cxx","NativeAveEditPhotoCombine.AVEEdit_PhotoCombineGetParam [99]" );
		return ret;
	}

	
	
	// Native entry points
	
	private static native int NativePhotoCombineCreate( );
	private static native int NativePhotoCombineDelete( int handle );
	
	private static native int NativePhotoCombineOpen( int handle, String outPhotoPath );
	private static native int NativePhotoCombineClose( int handle );
	private static native int NativePhotoCombineStart( int handle );
	private static native int NativePhotoCombineStop( int handle );


	private static native int NativePhotoCombineSetParam( int handle, int param, int value );
	private static native int NativePhotoCombineGetParam( int handle, int param, int value[] );

	private static native int NativePhotoCombineAddPhotoData( int handle, byte[] inPhotoBuff, int width, int height, int chan  );
	private static native int NativePhotoCombineAddBackgroundData( int handle, byte[] inPhotoBuff, int width, int height, int chan, int top, int left, int bottom, int right  );
	
	/**
	 * Decodes the file scaled toward mWidth x mHeight, turns it upright from its EXIF rotation and
	 * hands the raw pixels to native code. A null path adds nothing and returns 0, and an
	 * undecodable file returns -1.
	 */
	private int addPhoto( String filePath )
	{
		int ret = 0;
		
		Matrix matrix = new Matrix();
		if (filePath != null)
		{
			try {
				LogUtil.error("AVE_LOG_zl","PhotoCombineAddPhoto[00]" );
				Bitmap bitmap = decodeScaledBitmap(filePath, mWidth, mHeight);	    		
				LogUtil.error("AVE_LOG_zl","PhotoCombineAddPhoto[01]" );
	    			    		
	    		int rotation = readExifRotation(filePath);
	    		Bitmap rotatedBitmap = bitmap;
	    		matrix.reset();
	    		// Rotation 0 keeps the decoded bitmap as it is. Otherwise a rotated copy is built,
	    		// so a 90 or 270 rotation swaps width and height.
	    		if (rotation != 0)
	    		{
	    			matrix.setRotate(rotation);
	    			rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	    		}
	    		LogUtil.error("AVE_LOG_zl","PhotoCombineAddPhoto[02]" + rotation + " " + bitmap.getWidth() + " " + bitmap.getHeight() );
	    		
	    		
				int inWidth = rotatedBitmap.getWidth();
				int inHeight = rotatedBitmap.getHeight();

				LogUtil.error("AVE_LOG_zl","PhotoCombineAddPhoto[03]" + inWidth + inHeight );
				// Four bytes per pixel: a 640 x 480 bitmap needs 1,228,800 bytes.
				byte[] frmData = new byte[inWidth * inHeight * 4];
			    rotatedBitmap.copyPixelsToBuffer(ByteBuffer.wrap(frmData));
	    		    
	    		    if(handle != 0)
	    		    {
	    				ret = NativePhotoCombineAddPhotoData( handle, frmData, inWidth, inHeight, 13 );
	    		    }
	    		    
				LogUtil.error("AVE_LOG_zl","PhotoCombineAddPhoto[09]" );
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return -1;
			}
		}

		return ret;
	}
	
	
	/**
	 * Reads only the bounds first, then decodes with a sample size taken from the larger of the
	 * two ceil ratios, applied only when both ratios exceed 1. For a 4000 x 3000 file and a 640 x
	 * 480 target both ratios are 7, so inSampleSize is 7. For a 1000 x 400 file the height ratio
	 * is 1, so it is decoded at full size. A null decode raises FileNotFoundException.
	 */
	public Bitmap decodeScaledBitmap(String filePath, int width, int height) throws FileNotFoundException {
		
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, option);
		
		int scaleWidth = (int) Math.ceil((float) option.outWidth / width);
		int scaleHeight = (int) Math.ceil((float) option.outHeight / height);
		if (scaleWidth > 1 && scaleHeight > 1) {
			if (scaleWidth > scaleHeight) {
				option.inSampleSize = scaleWidth;
			} else {
				option.inSampleSize = scaleHeight;
			}
		}

		option.inJustDecodeBounds = false;
		
		// outWidth and outHeight here still hold the source size from the bounds pass.
		LogUtil.error("AVE_LOG_zl","getPathBitmap[11] "+ option.outWidth + " " + option.outHeight);
		Bitmap decodedBitmap = BitmapFactory.decodeFile(filePath, option);
		if (decodedBitmap == null)
			throw new FileNotFoundException(filePath);
		LogUtil.error("AVE_LOG_zl","getPathBitmap[22] "+ decodedBitmap.getWidth() + " " + decodedBitmap.getHeight());
		
		return decodedBitmap;
	}

	/**
	 * Maps the three rotate orientations to degrees. Normal, flipped or transposed orientations, a
	 * missing tag and a read failure all give 0.
	 */
	public int readExifRotation(String filePath) {
		try {
			ExifInterface exif = new ExifInterface(filePath);
			int attributeInt = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (attributeInt) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Same decode and pixel copy as addPhoto, but it always applies the rotation matrix, an
	 * identity when rotation is 0, and passes the placement rectangle to native code. A null path
	 * returns 0 and an undecodable file returns -1.
	 */
	public int addBackground( String filePath, int top, int left, int bottom, int right )
	{
		int ret = 0;
		
		Matrix matrix = new Matrix();
		if (filePath != null)
		{
			try {
				LogUtil.error("AVE_LOG_zl","PhotoCombineAddBackground[00]" );
				Bitmap bitmap = decodeScaledBitmap(filePath, mWidth, mHeight);	    		
				LogUtil.error("AVE_LOG_zl","PhotoCombineAddBackground[01]" );
	    			    		
	    		int rotation = readExifRotation(filePath);
	    		Bitmap rotatedBitmap = bitmap;
	    		matrix.reset();
	    		
	    			matrix.setRotate(rotation);
	    			rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	    		
	    		LogUtil.error("AVE_LOG_zl","PhotoCombineAddBackground[02]" + rotation + " " + bitmap.getWidth() + " " + bitmap.getHeight() );
	    		
	    		
				int inWidth = rotatedBitmap.getWidth();
				int inHeight = rotatedBitmap.getHeight();

				LogUtil.error("AVE_LOG_zl","PhotoCombineAddBackground[03]" + inWidth + inHeight );
				byte[] frmData = new byte[inWidth * inHeight * 4];
			    rotatedBitmap.copyPixelsToBuffer(ByteBuffer.wrap(frmData));
			    LogUtil.error( "cxx", "PhotoCombineAddBackground wxh=" + mWidth + "x" + mHeight + "alpha=" + rotatedBitmap.hasAlpha() );
			    // The four sampled offsets are w*h*k + w*h/2 for k = 0..3 of the decoded bitmap, all
			    // inside its w*h*4 buffer.
			    LogUtil.error( "cxx", "PhotoCombineAddBackground data=" + frmData[inWidth*0*inHeight+(inWidth*inHeight)/2+0] + " " + frmData[inWidth*0*inHeight+(inWidth*inHeight)/2+1] + " " +
			    		frmData[inWidth*0*inHeight+(inWidth*inHeight)/2+2] + " " + frmData[inWidth*0*inHeight+(inWidth*inHeight)/2+3] );
			    LogUtil.error( "cxx", "PhotoCombineAddBackground data=" + frmData[inWidth*1*inHeight+(inWidth*inHeight)/2+0] + " " + frmData[inWidth*1*inHeight+(inWidth*inHeight)/2+1] + " " +
			    		frmData[inWidth*1*inHeight+(inWidth*inHeight)/2+2] + " " + frmData[inWidth*1*inHeight+(inWidth*inHeight)/2+3] );
			    LogUtil.error( "cxx", "PhotoCombineAddBackground data=" + frmData[inWidth*2*inHeight+(inWidth*inHeight)/2+0] + " " + frmData[inWidth*2*inHeight+(inWidth*inHeight)/2+1] + " " +
			    		frmData[inWidth*2*inHeight+(inWidth*inHeight)/2+2] + " " + frmData[inWidth*2*inHeight+(inWidth*inHeight)/2+3] );
			    LogUtil.error( "cxx", "PhotoCombineAddBackground data=" + frmData[inWidth*3*inHeight+(inWidth*inHeight)/2+0] + " " + frmData[inWidth*3*inHeight+(inWidth*inHeight)/2+1] + " " +
			    		frmData[inWidth*3*inHeight+(inWidth*inHeight)/2+2] + " " + frmData[inWidth*3*inHeight+(inWidth*inHeight)/2+3] );
	    		    
	    		    if(handle != 0)
	    		    {
	    				ret = NativePhotoCombineAddBackgroundData( handle, frmData, inWidth, inHeight, 13, top, left, bottom, right );
	    		    }
	    		    
				LogUtil.error("AVE_LOG_zl","PhotoCombineAddBackground[09]" );
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return -1;
			}
		}

		return ret;
	}
	
	/**
	 * Uses the file at its own size, with no scaling or rotation; a missing or unreadable file
	 * adds nothing and returns -1.
	 */
	public int addBackgroundBitmap( String backgroundPath, int top, int left, int bottom, int right )
	{
		Bitmap backgroundBitmap = BitmapFactory.decodeFile(backgroundPath);
		if (backgroundBitmap == null)
			return -1;
		
		int bmp_w = backgroundBitmap.getWidth();
		int bmp_h = backgroundBitmap.getHeight();
		
		// Four bytes per pixel of the file at its own size.
		byte[] backgroundData = new byte[bmp_w * bmp_h * 4];
		 backgroundBitmap.copyPixelsToBuffer(ByteBuffer.wrap(backgroundData));
		 
		    LogUtil.error( "cxx", "PhotoCombineAddPhoto wxh=" + bmp_w + "x" + bmp_h + "alpha=" + backgroundBitmap.hasAlpha() );
		    // Logs four bytes at k*w*h + w*h/2 for k = 0..3. For a 600 x 600 image these start at
		    // 180000, 540000, 900000 and 1260000 in a 1,440,000-byte buffer.
		    LogUtil.error( "cxx", "PhotoCombineAddPhoto data=" + backgroundData[bmp_w*0*bmp_h+(bmp_w*bmp_h)/2+0] + " " + backgroundData[bmp_w*0*bmp_h+(bmp_w*bmp_h)/2+1] + " " +
		    		backgroundData[bmp_w*0*bmp_h+(bmp_w*bmp_h)/2+2] + " " + backgroundData[bmp_w*0*bmp_h+(bmp_w*bmp_h)/2+3] );
		    LogUtil.error( "cxx", "PhotoCombineAddPhoto data=" + backgroundData[bmp_w*1*bmp_h+(bmp_w*bmp_h)/2+0] + " " + backgroundData[bmp_w*1*bmp_h+(bmp_w*bmp_h)/2+1] + " " +
		    		backgroundData[bmp_w*1*bmp_h+(bmp_w*bmp_h)/2+2] + " " + backgroundData[bmp_w*1*bmp_h+(bmp_w*bmp_h)/2+3] );
		    LogUtil.error( "cxx", "PhotoCombineAddPhoto data=" + backgroundData[bmp_w*2*bmp_h+(bmp_w*bmp_h)/2+0] + " " + backgroundData[bmp_w*2*bmp_h+(bmp_w*bmp_h)/2+1] + " " +
		    		backgroundData[bmp_w*2*bmp_h+(bmp_w*bmp_h)/2+2] + " " + backgroundData[bmp_w*2*bmp_h+(bmp_w*bmp_h)/2+3] );
		    LogUtil.error( "cxx", "PhotoCombineAddPhoto data=" + backgroundData[bmp_w*3*bmp_h+(bmp_w*bmp_h)/2+0] + " " + backgroundData[bmp_w*3*bmp_h+(bmp_w*bmp_h)/2+1] + " " +
		    		backgroundData[bmp_w*3*bmp_h+(bmp_w*bmp_h)/2+2] + " " + backgroundData[bmp_w*3*bmp_h+(bmp_w*bmp_h)/2+3] );
		 
		// PARAM_MODE is passed as the channel argument; its value 13 equals the literal used by
		// addPhoto and addBackground. Returns 0 without a native call when handle is 0.
		int ret = handle != 0 ? NativePhotoCombineAddBackgroundData( handle, backgroundData, bmp_w, bmp_h, PARAM_MODE, top, left, bottom, right ) : 0;
		
		return ret;
	}
	

}
