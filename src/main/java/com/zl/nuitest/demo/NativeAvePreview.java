/*
 * Static helpers that pull one decoded video or audio frame from a native preview handle supplied
 * by the caller, using one-element arrays as out-parameters. Each call offers a fixed-size buffer.
 * If native code fails while reporting a different needed size, the helper reallocates to that
 * size and retries once.
 */
package com.zl.nuitest.demo;

import com.b.log.LogUtil;

public class NativeAvePreview {
	
	
	/**
	 * Loads the same four libraries in the same order, logging a failure instead of rethrowing it.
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
	

	
    private static native int NativePreviewGetVideoFrame( int handle , byte[] outBuff, int[] outSize, int[] width, int[] height, int[] timeStampNative );
    private static native int NativePreviewGetAudioFrame( int handle , short[] outBuff, int[] outSize, int[] frameSize, int[] timeStampNative, int[] sbySample );

    /**
     * Starts with a 76800-byte buffer, and dataSize carries its size in and the needed size out.
     * Returns null on failure or on a non-positive width or height. Otherwise it returns the whole
     * buffer, not trimmed to the reported size.
     */
    public static byte[] getVideoFrame( int handleNative, int[] imageWidth, int[] imageHeight, int[] frameTimeStamp )
    {
    	int MAX_SAMPLE_NUM = 76800;
    	int ret = 0;
    	int dataSize[] = new int[1];
    
    	byte[] dstFrame = new byte[MAX_SAMPLE_NUM];

    	dataSize[0] = dstFrame.length;

        ret = NativePreviewGetVideoFrame( handleNative, dstFrame, dataSize, imageWidth, imageHeight, frameTimeStamp );

       	if( ret < 0 && dataSize[0] >0 && dstFrame.length != dataSize[0] )
       	{
       		dstFrame = new byte[dataSize[0]];
       		ret = NativePreviewGetVideoFrame( handleNative, dstFrame, dataSize, imageWidth, imageHeight, frameTimeStamp );
       	}

       	if( ret < 0 || imageWidth[0] <=0 || imageHeight[0] <=0 || dstFrame.length <=0 )
       	{
       		return null;
       	}
       	
       	return dstFrame;
    }
    
    
    /**
     * Offers 2048 shorts, reported as 4096 bytes. If native code fails and reports, say, 6000
     * bytes, it tries once more with a 3000-short buffer. A timestamp of 0 or less also yields
     * null.
     */
    public static short[] getAudioFrame( int handleNative, int[] frameSize, int[] frameTimeStamp, int[] sbySample )
    {
    	int MAX_SAMPLE_NUM = 2048;
    	int ret = 0;
    	int dataSize[] = new int[1];
    
    	short[] dstFrame = new short[MAX_SAMPLE_NUM];

    	// size in bytes, two per sample
    	dataSize[0] = dstFrame.length * 2;

        ret = NativePreviewGetAudioFrame( handleNative, dstFrame, dataSize, frameSize, frameTimeStamp, sbySample );

         
       	if( ret < 0 && dataSize[0] >0 && dstFrame.length != dataSize[0]/2 )
       	{
       		dstFrame = new short[dataSize[0]/2];
       		ret = NativePreviewGetAudioFrame( handleNative, dstFrame, dataSize, frameSize, frameTimeStamp, sbySample );
       	}

       	if( ret < 0 || frameSize[0] <=0 || frameTimeStamp[0] <=0 || dstFrame.length <=0 )
       	{
       		return null;
       	}
       	
       	return dstFrame;
    	
    }
    

}
