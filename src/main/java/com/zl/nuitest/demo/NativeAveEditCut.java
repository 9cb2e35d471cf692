package com.zl.nuitest.demo;

import com.b.log.LogUtil;

/**
 * Thin JNI wrapper around one native cut session. The setters only record values; cutFile creates
 * the handle and pushes them, so they must be called before cutFile.
 */
public class NativeAveEditCut {

	public static final int PARAM_WIDTH = 1;
	public static final int PARAM_HEIGHT = 2;
	public static final int PARAM_BIT_RATE = 12;
	public static final int PARAM_QUALITY = 13;
	public static final int PARAM_DURATION = 14;
	public static final int PARAM_START_TIME = 15;
	public static final int PARAM_SAMPLE_RATE = 16;
	public static final int PARAM_CROP_Y = 17;
	public static final int PARAM_CROP_END_Y = 18;
	public static final int PARAM_CROP_X = 19;
	public static final int PARAM_CROP_END_X = 20;
	public static final int PARAM_DISABLE_AUDIO = 50;
	public static final int PARAM_DISABLE_VIDEO = 51;
	public static final int PARAM_SKIP_VIDEO = 52;
	public static final int PARAM_ENABLE_FLAG = 53;
	
	private int nativeHandle = 0;				//!<Session handle
	private int videoWidth = 0;					//!<Video width
	private int videoHeight = 0;				//!<Video height
	/**
	 * Recorded by setFrameRate but never sent to the native side by cutFile.
	 */
	private int frameRate = 0; 					//!<Frame rate
	private int startTime = 0; 					//!<Start time
	/**
	 * Defaults to 8000 unless setTimeBase is called first.
	 */
	private int sampleRate = 8000; 				//!<Sampling rate
	private int lastResult = 0;					//!<Last processed result
	private boolean stopped = false;			//!<Stop flag
	private boolean enableFlag = false;			//!<Audio-only flag
	private int cropX = 0; 						//!<Crop lefttop x
	private int cropY = 0; 						//!<Crop lefttop y
	private int cropWidth = 0; 					//!<Crop width
	private int cropHeight = 0; 				//!<Crop height

	

	static {
		// library tracks the name being loaded so the failure log names the one that threw;
		// loading order is kept because later libraries may depend on earlier ones.
		String library = "TranscodingJni";
		try {
			library = "dynload";
			System.loadLibrary("dynload");
			library = "WeaverVideoCodec";
			System.loadLibrary("WeaverVideoCodec");
			library = "AVNui";
			System.loadLibrary("AVNui");
			library = "TranscodingJni";
			System.loadLibrary("TranscodingJni");//调用本地方法，动态链接库
			
			LogUtil.error("cxx", "System.loadLibrary after  - " + library);
		} catch (UnsatisfiedLinkError e) {
			// A failed load is only logged; later native calls then throw UnsatisfiedLinkError.
			LogUtil.error("cxx", "System.loadLibrary error!!!! - " + library);					 
		}
	}
		
	/**
	 * 视频尺寸
	 * @param width - 视频宽
	 * @param height - 视频高
	 */
	public int setVideoSize( int width, int height ) {
		videoWidth = width;
		videoHeight = height;
		return 0;
	}
	
	/**
	 * 帧率
	 */
	public int setFrameRate( int rate ) {
		frameRate = rate;
		return 0;
	}
	
	/**
	 * 起始位置 ms, sampleRate
	 * @param time - 毫秒
	 * @param sampleRate - 采样频率
	 */
	public int setTimeBase( int time, int sampleRate ) {
		this.startTime = time;
		this.sampleRate = sampleRate;
		return 0;
	}
	
	/**
	 * 获取时长
	 */
	public int getDuration() {
		int[] params = new int[1];
		// getNativeParam always returns 0, so the handle check keeps the cached value when there is
		// no handle to read from.
		if( nativeHandle != 0 && getNativeParam( PARAM_DURATION, params ) >= 0 ) {
			lastResult = params[0];
		}
		return lastResult;
	}
	
	/**
	 * 只用音频标志
	 */
	public int setEnableFlag( boolean flag ) {
		enableFlag = flag;
		return 0;
	}
	
	/**
	 * Takes origin plus size; cutFile turns these into end coordinates. Must be called before
	 * cutFile.
	 */
	public int setCropRect(int x, int y, int width, int height ) {
		cropX = x;
		cropY = y;
		cropWidth = width;
		cropHeight = height;
		return 0;
	}
	
	/**
	 * 裁剪
	 * @param inFile - 源文件路径
	 * @param outFile - 目标文件路径
	 * @return 0 -- 正确；其它 -- 错误识别码
	 */
	public int cutFile( String inFile, String outFile ) {
		int error = -1;
		
		LogUtil.error("cxx", "Start " + "AVEEDIT_CutStart" + "[00]");
		lastResult = 0;
		
		// A zero handle means creation failed; all later steps are skipped and -1 is returned.
		nativeHandle = createNativeHandle();
		
		if( nativeHandle != 0 ) {
			LogUtil.error("cxx", "Start " + "SetParam" + "[00]");
			setNativeParam( PARAM_WIDTH, videoWidth );
			setNativeParam( PARAM_HEIGHT, videoHeight );
			
			setNativeParam( NativeAveEditCut.PARAM_START_TIME, startTime );
			setNativeParam( NativeAveEditCut.PARAM_SAMPLE_RATE, sampleRate);
			
			
			//只用音频标志
			setNativeParam( PARAM_DISABLE_AUDIO, enableFlag ? 0 : 1 );
			
			//只用音频标志
			setNativeParam( PARAM_SKIP_VIDEO, enableFlag ? 1 : 0 );
			
			//是否只用音频标志
			setNativeParam( PARAM_ENABLE_FLAG, enableFlag ? 1 : 0 );
			
			//剪切区域，left,top,right,bottom
			setNativeParam( NativeAveEditCut.PARAM_CROP_X, cropX );
			setNativeParam( NativeAveEditCut.PARAM_CROP_Y, cropY );
			// The native side takes right and bottom edges, so size is added to the origin: x 10
			// and width 320 give end x 330. Large values can overflow int.
			setNativeParam( NativeAveEditCut.PARAM_CROP_END_X, cropX + cropWidth );
			setNativeParam( NativeAveEditCut.PARAM_CROP_END_Y, cropY + cropHeight );
			LogUtil.error("cxx", "Start " + "SetParam" + "[99]");
		}
		
		if( nativeHandle != 0 ) {
			LogUtil.error("cxx", "Start " + "CutOpen" + "[00]");
			// An open failure is returned as is; the session is then not started.
			error = openNative( inFile, outFile );
			LogUtil.error("cxx", "Start " + "CutOpen" + "[99]");
		}
				
		if( nativeHandle != 0 ) {
			stopped = false;
		}

		if( nativeHandle != 0 && error == 0 ) {
			LogUtil.error("cxx", "Start " + "CutStart" + " [00]");
			error = startNative(); 
			LogUtil.error("cxx", "Start " + "CutStart" + " [99]");
		}
		
		LogUtil.error("cxx", "Start " + "AVEEDIT_CutStart" + "[99]");		
		return error;
	}
	
	/**
	 * 停止
	 */
	public int release() {
		int ret = 0;
		stopped = true;
		if( nativeHandle != 0 ) {
			// Teardown order is stop, close, then delete, while the handle is still valid; it is
			// cleared only afterwards.
			stop();
			closeNative();
			ret = deleteNative();
			// 256 marks a released session until the next cutFile resets lastResult to 0.
			lastResult = 256;
			nativeHandle = 0;
		}
		return ret;	
	}
			
	/**
	 * 创建
	 * @return Handle
	 */
	private int createNativeHandle() 
	{
		String enterName = "NativeAveEditCut.AVEEdit_CutCreate [00]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		nativeHandle = NativeEditCutCreate();
		enterName = "NativeAveEditCut.AVEEdit_CutCreate [99]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		return nativeHandle;
	}
	
	
	/**
	 * 打开
	 * @param addressIn - 源文件路径
	 * @param addressOut - 目标文件路径
	 */
	private int openNative(String addressIn, String addressOut) 
	{
		int ret = 0;
		String enterName = "NativeAveEditCut.AVEEdit_CutOpen [00]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		ret = NativeEditCutOpen( nativeHandle, addressIn, addressOut );
		enterName = "NativeAveEditCut.AVEEdit_CutOpen [99]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		return ret;
	}

	
	/**
	 * 开始
	 */
	private int startNative() 
	{
		int ret = 0;
		String enterName = "NativeAveEditCut.AVEEdit_CutStart [00]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		ret = NativeEditCutStart( nativeHandle );
		enterName = "NativeAveEditCut.AVEEdit_CutStart [99]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		return ret;
	}

	/**
	 * 停止
	 */
	public int stop() 
	{
		int ret = 0;
		String enterName = "NativeAveEditCut.AVEEdit_CutStop [00]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		ret = NativeEditCutStop( nativeHandle );
		enterName = "NativeAveEditCut.AVEEdit_CutStop [99]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		return ret;
	}

	/**
	 * 关闭
	 */
	private int closeNative() 
	{
		int ret = 0;
		String enterName = "NativeAveEditCut.AVEEdit_CutClose [00]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		ret = NativeEditCutClose(nativeHandle);
		enterName = "NativeAveEditCut.AVEEdit_CutClose [99]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		return ret;
	}
	
	/**
	 * 删除
	 */
	private int deleteNative() 
	{
		int ret = 0;
		String enterName = "NativeAveEditCut.AVEEdit_CutDelete [00]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		ret = NativeEditCutDelete(nativeHandle);
		enterName = "NativeAveEditCut.AVEEdit_CutDelete [99]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		return ret;
	}

	/**
	 * 设置参数
	 * @param index - 参数索引
	 * @param value - 参数值
	 * @return 0
	 */
	private int setNativeParam( int index, int value ) 
	{
		String enterName = "NativeAveEditCut.AVEEdit_CutSetParam [00]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		if( nativeHandle != 0 ) {
			NativeEditCutSetParam(nativeHandle, index, value);
		}
		enterName = "NativeAveEditCut.AVEEdit_CutSetParam [99]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		return 0;
	}
	
	/**
	 * 获取参数
	 * @param index - 参数索引
	 * @param output - 参数值
	 * @return 0
	 */
	private int getNativeParam( int index, int[] output ) 
	{
		String enterName = "NativeAveEditCut.AVEEdit_CutSetParam [00]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		if( nativeHandle != 0 ) {
			NativeEditCutGetParam(nativeHandle, index, output);
		}
		enterName = "NativeAveEditCut.AVEEdit_CutSetParam [99]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		return 0;
	}
	
	/**
	 * 读视频帧
	 * @param videoTimes - 原视频时间戳
	 * @param videoFlags - 原视频帧类型
	 * @param mode - 模式
	 * @return 帧数据
	 */
	public byte[] readVideoFrame( int[] videoTimes, int[] videoFlags, int mode ) {
		int[] frameSize = new int[1];
		// First try uses a buffer sized for one 640x480 4:2:0 frame, 460800 bytes; a failed call
		// reporting another positive size gets one retry with exactly that size.
		byte[] buffer = new byte[640*480*3/2];
		frameSize[0] = buffer.length;
		
		int ret = getVideoFrame( buffer, frameSize, videoTimes, videoFlags, mode );
		// retry with the size reported by the native side
		if ((ret < 0) && (frameSize[0] > 0) && (buffer.length != frameSize[0])) {
			buffer = new byte[frameSize[0]];
			ret = getVideoFrame( buffer, frameSize, videoTimes, videoFlags, mode );
		}
		
		// Non-positive timestamp or flag counts as no frame; the buffer is returned untrimmed.
		if( (ret < 0) || (videoTimes[0] <= 0) || (videoFlags[0] <= 0) || (buffer.length <= 0) ) {
			return null;
		}
		return buffer;		
	}
	
	/**
	 * 读音频帧
	 * @param channels - 音频通道
	 * @param sampleRate - 音频采样率
	 * @param type - 类型
	 * @return  帧数据
	 */
	public short[] readAudioFrame( int channels, int sampleRate, int type ) {
		int[] frameSize = new int[1];
		short[] buffer = new short[1024*2];
		// 2048 shorts, passed as 4096 bytes.
		frameSize[0] = buffer.length*2;
		
		int ret = getAudioFrame(buffer, frameSize, channels, sampleRate, type);
		// frameSize is in bytes; retry with the size reported by the native side
		if ((ret < 0) && (frameSize[0] > 0) && (buffer.length != (frameSize[0]/2))) {
			buffer = new short[(frameSize[0]/2)];
			ret = getAudioFrame(buffer, frameSize, channels, sampleRate, type);
		}
		
		if( (ret < 0) || (channels <= 0) || (sampleRate <= 0) || (buffer.length <= 0) ) {
			return null;
		}
		return buffer;
	}	
	
	/**
	 * 获取视频帧
	 * @param frameBuffer - 帧数据
	 * @param frameSize - 实际读入字节
	 * @param videoTimes - 视频时间戳 
	 * @param videoFlags - 视频帧类型
	 * @param maxSize - 模式
	 */
	private int getVideoFrame( byte[] frameBuffer, int[] frameSize, int[] videoTimes, int[] videoFlags, int maxSize ) 
	{
		int ret = 0;
		if( nativeHandle != 0 ) {
			ret = NativeEditCutGetVideoFrame(nativeHandle, frameBuffer, frameSize, videoTimes, videoFlags, maxSize);
		} else {
			frameSize[0] = 0;
			videoTimes[0] = 0;
			videoFlags[0] = 0;
			ret = -1;
		}
		
		return ret;
	}
	
	/**
	 * 获取音频帧
	 * @param frameBuffer - 帧数据
	 * @param frameSize - 实际读入字节
	 * @param channels - 音频通道
	 * @param sampleRate - 音频采样率
	 * @param mode - 模式
	 */
	private int getAudioFrame(short[] frameBuffer, int[] frameSize, int channels, int sampleRate, int mode) 
	{
		int ret = 0;
		if( nativeHandle != 0 ) {
			ret = NativeEditCutGetAudioFrame(nativeHandle, frameBuffer, frameSize, channels, sampleRate, mode);
		} else {
			frameSize[0] = 0;
			ret = -1;
		}
		
		return ret;
	}
	
	private static native int NativeEditCutCreate();	
	private static native int NativeEditCutOpen(int pEngine, String addressIn, String addressOut);
	private static native int NativeEditCutStart(int pEngine);
	private static native int NativeEditCutStop(int pEngine);
	private static native int NativeEditCutClose(int pEngine);
	private static native int NativeEditCutDelete(int pEngine);
	private static native int NativeEditCutSetParam(int pEngine, int index, int value);
	private static native int NativeEditCutGetParam(int pEngine, int index, int[] output);
	private static native int NativeEditCutGetVideoFrame(int pEngine, byte[] bytes, int[] size, int[] timeMS, int[] frameType, int maxSize);	
	private static native int NativeEditCutGetAudioFrame(int pEngine, short[] frameBuffer, int[] frameSizeInByte, int channel, int sampleRate, int trailingSet);
}
