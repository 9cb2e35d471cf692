package com.zl.nuitest.demo;

import com.b.log.LogUtil;

/**
 * Thin JNI wrapper around one native combine or connect session. setVideoSize, setConnectMode,
 * setEnableFlag and addFile only record values; nothing reaches the native side until startCombine
 * creates the handle and pushes them, so changes after startCombine have no effect on the running
 * session.
 */
public class NativeAveEditConnect {
	
	public static final int PARAM_WIDTH = 1;
	public static final int PARAM_HEIGHT = 2;
	public static final int PARAM_BIT_RATE = 12;
	public static final int PARAM_QUALITY = 13;
	public static final int PARAM_DURATION = 14;
	public static final int PARAM_DISABLE_AUDIO = 50;
	public static final int PARAM_DISABLE_VIDEO = 51;
	public static final int PARAM_SKIP_VIDEO = 52;
	public static final int PARAM_ENABLE_FLAG = 53;
	
	private int errorCode = 0;					//!<Error code
	private int nativeHandle = 0;				//!<Session handle
	private int videoWidth = 0;					//!<Video width
	private int videoHeight = 0;				//!<Video height
	private int connectMode = 0;				//!<Connection type
	private int lastResult = 0;					//!<Last processed result
	private boolean stopped = false;			//!<Stop flag
	private boolean enableFlag = false;			//!<Audio-only flag
	private int fileCount = 0;					//!<File count to join
	/**
	 * The eight per-file arrays are parallel and share the index fileCount; slot i of each
	 * describes the same source file. Eight is the fixed capacity for addFile.
	 */
	private String[] filePaths = new String[8];	//!<File path
	private int[] fileCropX = new int[8];		//!<Crop lefttop X
	private int[] fileCropY = new int[8];		//!<Crop lefttop Y
	private int[] fileCropWidth = new int[8];	//!<Crop width
	private int[] fileCropHeight = new int[8];	//!<Crop height
	private int[] fileStartTimes = new int[8];	//!<Start time
	private int[] fileEndTimes = new int[8];	//!<End time
	private int[] fileOffsets = new int[8];		//!<Offset time
	private int[] fileVolumes = new int[8];		//!<Volume
	

	static {
		// library tracks the name being loaded so the failure log names the one that threw.
		// The order matters: each library is loaded before the ones after it, which may link
		// against it.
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
			
			// On success library is always the last one loaded.
			LogUtil.error("cxx", "System.loadLibrary after  - " + library);
		} catch (UnsatisfiedLinkError e) {
			// A failed load is only logged; the class still initialises, and later native calls
			// then throw UnsatisfiedLinkError.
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
	 * 连接类型 2 - 使用 Connect 接口；其它 - 使用 Combine 接口
	 * @param mode - 连接类型
	 */
	public int setConnectMode( int mode ) {
		connectMode = mode;
		return 0;
	}
	
	/**
	 * 只用音频标志
	 */
	public int setEnableFlag( boolean flag ) {
		enableFlag = flag;
		return 0;
	}

	/**
	 * 获取时长
	 */
	public int getDuration() {
		// Leaves the cached lastResult in place when there is no handle, since getNativeParam then
		// writes nothing. After release this returns 256.
		int[] params = new int[1];
		// getNativeParam always returns 0, so only the handle check keeps params[0] from being
		// copied when the native side wrote nothing.
		if( nativeHandle != 0 && getNativeParam( PARAM_DURATION, params ) >= 0 ) {
			lastResult = params[0];
		}
		return lastResult;
	}
	
	/**
	 * 简单的接口，用于直接把多个文件链接起来
	 * @param DstFile - 目标文件路径
	 * @param FileArray - 源文件路径数组
	 * @param count - 源文件个数
	 * @return 0
	 */
	public static int connectFiles( String DstFile, String[] FileArray, int count ) {
		String enterName = "NativeAveEditConnect.AVEEDIT_ConnectFile [00]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		// The native result is dropped; callers always get 0, so a failed join is not reported
		// here.
		NativeEditConnectFile(DstFile, FileArray, count);
		enterName = "NativeAveEditConnect.AVEEDIT_ConnectFile [99]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		return 0;
	}
	
	/**
	 * 简单的接口，用于直接把多个文件连接起来，支持多种模式
	 * @param DstFile - 目标文件路径
	 * @param FileArray - 源文件路径数组
	 * @param count - 源文件个数
	 * @param mode - 模式
	 * @return 0
	 */
	public static int combineFiles( String DstFile, String[] FileArray, int count, int mode )	{
		String enterName = "NativeAveEditConnect.AVEEDIT_CombineFile [00]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		// As in connectFiles, the native result is dropped and 0 is always returned.
		NativeEditCombineFile(DstFile, FileArray, count, mode);
		enterName = "NativeAveEditConnect.AVEEDIT_CombineFile [99]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		return 0;
	}
	
	/**
	 * 加文件
	 * @param filePath - 源文件路径
	 * @param startTime - 开始时间：ms
	 * @param endTime - 结束时间：ms
	 * @param offset - 文件偏移，单位：ms
	 * @param volume - 音量
	 * @param cropX - 裁剪位置
	 * @param cropY - 裁剪位置
	 * @param cropWidth - 裁剪宽度
	 * @param cropHeight - 裁剪高度
	 * @return 0
	 */
	public int addFile( String filePath,
		int startTime, int endTime,
		int offset, int volume,
		int cropX, int cropY,
		int cropWidth, int cropHeight ) {
		
		// No bound check: a ninth call in one session throws ArrayIndexOutOfBoundsException;
		// release clears the files for the next session.
		filePaths[fileCount] = filePath;
		fileStartTimes[fileCount] = startTime;
		fileEndTimes[fileCount] = endTime;
		fileOffsets[fileCount] = offset;
		fileVolumes[fileCount] = volume;
				
		fileCropX[fileCount] = cropX;
		fileCropY[fileCount] = cropY;
		fileCropWidth[fileCount] = cropWidth;
		fileCropHeight[fileCount] = cropHeight;
		fileCount++;
		
		return 0;
	}
	
	/**
	 * 开始
	 * @param DstFile - 目标文件路径
	 * @return 0 -- 正确；其它 -- 错误识别码
	 */
	public int startCombine( String DstFile ) {
		int error = -1;
		
		LogUtil.error("cxx", "Start " + "AVEEDIT_CombineStart" + "[00]");
		lastResult = 0;
		
		// A zero handle means creation failed; every later step is guarded on it, and the method
		// then returns -1 because error is never set.
		nativeHandle = createNativeHandle();
		
		if( nativeHandle != 0 ) {
			LogUtil.error("cxx", "Start " + "SetParam" + "[00]");
			setNativeParam( PARAM_WIDTH, videoWidth );
			setNativeParam( PARAM_HEIGHT, videoHeight );
			
			// The connect mode is passed as the quality parameter, not as a separate mode value.
			setNativeParam( PARAM_QUALITY, connectMode );
			
			//只用音频标志
			setNativeParam( PARAM_DISABLE_AUDIO, enableFlag ? 0 : 1 );
			
			//只用音频标志
			setNativeParam( PARAM_SKIP_VIDEO, enableFlag ? 1 : 0 );
			
			//是否只用音频标志
			setNativeParam( PARAM_ENABLE_FLAG, enableFlag ? 1 : 0 );
			LogUtil.error("cxx", "Start " + "SetParam" + "[99]");
		}
		
		if( nativeHandle != 0 ) {
			for( int i = 0; i < fileCount; i++ ) {
				addFileNative( filePaths[i],
						fileStartTimes[i], fileEndTimes[i],
						fileOffsets[i], fileVolumes[i],
						fileCropX[i], fileCropY[i], fileCropWidth[i], fileCropHeight[i] );				
			}
		}
		
		if( nativeHandle != 0 ) {
			LogUtil.error("cxx", "Start " + "CombineOpen" + "[00]");
			// An open failure is returned as is; the session is then not started.
			error = openNative( DstFile );
			LogUtil.error("cxx", "Start " + "CombineOpen" + "[99]");
		}
				
		if( nativeHandle != 0 ) {
			// stopped is cleared only once a handle exists; release sets it again.
			stopped = false;
		}

		if( nativeHandle != 0 && error == 0 ) {
			LogUtil.error("cxx", "Start " + "CombineStart" + " [00]");
			error = startNative(); 
			LogUtil.error("cxx", "Start " + "CombineStart" + " [99]");
		}
		
		LogUtil.error("cxx", "Start " + "AVEEDIT_CombineStart" + "[99]");		
		return error;
	}
	
	/**
	 * 停止
	 * @return 0 -- 正常；其它 -- 错误识别码
	 */
	public int release() {
		int ret = 0;
		stopped = true;
		fileCount = 0;
		if( nativeHandle != 0 ) {
			// Teardown order is stop, close, then delete; the handle must stay valid until
			// deleteNative returns, so nativeHandle is cleared last.
			stop();
			closeNative();
			ret = deleteNative();
			// 256 marks a released session; getDuration keeps returning it until the next
			// startCombine resets lastResult to 0.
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
		String enterName = "NativeAveEditConnect.AVEEdit_CombineCreate [00]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		if (connectMode == 2) { 
			nativeHandle = NativeEditConnectCreate();
		}
		else
		{
			nativeHandle = NativeEditCombineCreate();
		}
		enterName = "NativeAveEditConnect.AVEEdit_CombineCreate [99]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		return nativeHandle;
	}
	
	/**
	 * 加文件
	 * @param filePath - 源文件路径
	 * @param startTime - 开始时间：ms
	 * @param endTime - 结束时间：ms
	 * @param offset - 文件偏移，单位：ms
	 * @param volume - 音量
	 * @param cropX - 裁剪位置
	 * @param cropY - 裁剪位置
	 * @param cropWidth - 裁剪宽度
	 * @param cropHeight - 裁剪高度
	 * @return 0 -- 正确；其它 -- 错误识别码
	 */
	private int addFileNative( String filePath,
			int startTime, int endTime,
			int offset, int volume,
			int cropX, int cropY,
			int cropWidth, int cropHeight ) 
	{
		int ret = 0;
		String enterName = "NativeAveEditConnect.NativeEditConnectAddFile [00]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		if (connectMode == 2) { 
			ret = NativeEditConnectAddFile( nativeHandle, filePath,
				startTime, endTime,
				offset, volume,
				cropX, cropY,
				cropWidth, cropHeight );
		}
		else
		{
			ret = NativeEditCombineAddFile( nativeHandle, filePath,
				startTime, endTime,
				offset, volume,
				cropX, cropY,
				cropWidth, cropHeight );
		}
		enterName = "NativeAveEditConnect.NativeEditConnectAddFile [99]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		return ret;
	}	
	
	/**
	 * 打开
	 * @param dstFile - 目标文件路径
	 * @return 0 -- 正确；其它 -- 错误识别码
	 */
	private int openNative( String dstFile ) 
	{
		int ret = 0;
		String enterName = "NativeAveEditConnect.AVEEdit_CombineOpen [00]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		if (connectMode == 2) { 
			ret = NativeEditConnectOpen( nativeHandle, dstFile );
		}
		else
		{
			ret = NativeEditCombineOpen( nativeHandle, dstFile );
		}
		enterName = "NativeAveEditConnect.AVEEdit_CombineOpen [99]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		return ret;
	}

	/**
	 * 开始
	 * @return 0 -- 正确；其它 -- 错误识别码
	 */
	private int startNative() 
	{
		int ret = 0;
		String enterName = "NativeAveEditConnect.AVEEdit_CombineStart [00]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		if (connectMode == 2) { 
			ret = NativeEditConnectStart( nativeHandle );
		}
		else
		{
			ret = NativeEditCombineStart( nativeHandle );
		}
		enterName = "NativeAveEditConnect.AVEEdit_CombineStart [99]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		return ret;
	}
	
	
	/**
	 * 停止
	 * @return 0 -- 正确；其它 -- 错误识别码 
	 */
	public int stop() 
	{
		int ret = 0;
		String enterName = "NativeAveEditConnect.AVEEdit_CombineStop [00]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		if (connectMode == 2) { 
			ret = NativeEditConnectStop( nativeHandle );
		}
		else
		{
			ret = NativeEditCombineStop( nativeHandle );
		}
		enterName = "NativeAveEditConnect.AVEEdit_CombineStop [99]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		return ret;
	}
	
	/**
	 * 关闭
	 * @return 0 -- 正确；其它 -- 错误识别码
	 */
	private int closeNative() 
	{
		int ret = 0;
		String enterName = "NativeAveEditConnect.AVEEdit_CombineClose [00]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		if (connectMode == 2) { 
			ret = NativeEditConnectClose( nativeHandle );
		}
		else
		{
			ret = NativeEditCombineClose( nativeHandle );
		}
		enterName = "NativeAveEditConnect.AVEEdit_CombineClose [99]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		return ret;
	}	
	
	/**
	 * 删除
	 * @return 0 -- 正确；其它 -- 错误识别码
	 */
	private int deleteNative() 
	{
		int ret = 0;
		String enterName = "NativeAveEditConnect.AVEEdit_CombineDelete [00]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		if (connectMode == 2) { 
			ret = NativeEditConnectDelete( nativeHandle );
		}
		else
		{
			ret = NativeEditCombineDelete( nativeHandle );
		}
		enterName = "NativeAveEditConnect.AVEEdit_CombineDelete [99]";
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
		String enterName = "NativeAveEditConnect.AVEEdit_CombineSetParam [00]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		if( nativeHandle != 0 ) {
			if (connectMode == 2) { 
				NativeEditConnectSetParam( nativeHandle, index, value );
			}
			else
			{
				NativeEditCombineSetParam( nativeHandle, index, value );
			}
		}
		enterName = "NativeAveEditConnect.AVEEdit_CombineSetParam [99]";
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
		String enterName = "NativeAveEditConnect.AVEEdit_CombineSetParam [00]";
		LogUtil.error("AVE_LOG_" + "cxx", enterName);
		if( nativeHandle != 0 ) {
			if (connectMode == 2) { 
				NativeEditConnectGetParam( nativeHandle, index, output );
			}
			else
			{
				NativeEditCombineGetParam( nativeHandle, index, output );
			}
		}
		enterName = "NativeAveEditConnect.AVEEdit_CombineSetParam [99]";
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
		// First try uses a buffer sized for one 640x480 4:2:0 frame: 640*480*3/2 = 460800 bytes.
		byte[] buffer = new byte[640*480*3/2];
		frameSize[0] = buffer.length;
		
		int ret = getVideoFrame( buffer, frameSize, videoTimes, videoFlags, mode );
		// retry with the size reported by the native side
		if ((ret < 0) && (frameSize[0] > 0) && (buffer.length != frameSize[0])) {
			buffer = new byte[frameSize[0]];
			ret = getVideoFrame( buffer, frameSize, videoTimes, videoFlags, mode );
		}
		
		// A frame with a non-positive timestamp or flag is treated as no frame. The returned array
		// is the full buffer, not trimmed to frameSize[0].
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
		// 2048 shorts; the size passed is in bytes, so 2048*2 = 4096.
		short[] buffer = new short[1024*2];
		frameSize[0] = buffer.length*2;
		
		int ret = getAudioFrame(buffer, frameSize, channels, sampleRate, type);
		// frameSize is in bytes; retry with the size reported by the native side
		if ((ret < 0) && (frameSize[0] > 0) && (buffer.length != (frameSize[0]/2))) {
			buffer = new short[(frameSize[0]/2)];
			ret = getAudioFrame(buffer, frameSize, channels, sampleRate, type);
		}
		
		// Only the arguments are checked here, not anything the native side returned besides ret;
		// the full buffer is returned untrimmed.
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
	 * @return 0 -- 正确；其它 -- 错误识别码
	 */
	private int getVideoFrame( byte[] frameBuffer, int[] frameSize, int[] videoTimes, int[] videoFlags, int maxSize ) 
	{
		int ret = 0;
		if( nativeHandle != 0 ) {
			if (connectMode == 2) { 
				ret = NativeEditConnectGetVideoFrame( nativeHandle, frameBuffer, frameSize, videoTimes, videoFlags, maxSize );
			}
			else
			{
				ret = NativeEditCombineGetVideoFrame( nativeHandle, frameBuffer, frameSize, videoTimes, videoFlags, maxSize );
			}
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
	 * @return 0 - 正确；其它 - 错误识别码
	 */
	private int getAudioFrame( short[] frameBuffer, int[] frameSize, int channels, int sampleRate, int mode ) 
	{
		int ret = 0;
		if( nativeHandle != 0 ) {
			if (connectMode == 2) { 
				ret = NativeEditConnectGetAudioFrame( nativeHandle, frameBuffer, frameSize, channels, sampleRate, mode );
			}
			else
			{
				ret = NativeEditCombineGetAudioFrame( nativeHandle, frameBuffer, frameSize, channels, sampleRate, mode );
			}
		} else {
			// Without a handle only frameSize is cleared; -1 makes readAudioFrame return null.
			frameSize[0] = 0;
			ret = -1;
		}
		
		return ret;
	}
	
	private static native int NativeEditConnectFile(String DstFile, String[] FileArray, int fileCount);
	private static native int NativeEditCombineFile(String DstFile, String[] FileArray, int fileCount, int combineMode);
	
	private static native int NativeEditConnectCreate();	
	private static native int NativeEditConnectAddFile(int pEngine, String filePath, 
			int startTime, int endTime, 
			int offset, int volume, 
			int cropX, int cropY, 
			int cropWidth, int cropHeight);
	private static native int NativeEditConnectOpen(int pEngine, String dstFile);
	private static native int NativeEditConnectStart(int pEngine);
	private static native int NativeEditConnectStop(int pEngine);
	private static native int NativeEditConnectClose(int pEngine);
	private static native int NativeEditConnectDelete(int pEngine);
	private static native int NativeEditConnectSetParam(int pEngine, int index, int value);
	private static native int NativeEditConnectGetParam(int pEngine, int index, int[] output);
	private static native int NativeEditConnectGetVideoFrame(int pEngine, byte[] bytes, int[] size, int[] timeMS, int[] frameType, int maxSize);	
	private static native int NativeEditConnectGetAudioFrame(int pEngine, short[] frameBuffer, int[] frameSize, int channel, int sampleRate, int trailingSet);
	
	private static native int NativeEditCombineCreate();	
	private static native int NativeEditCombineAddFile(int pEngine, String filePath, 
			int startTime, int endTime, 
			int offset, int volume, 
			int cropX, int cropY, 
			int cropWidth, int cropHeight);
	private static native int NativeEditCombineOpen(int pEngine, String dstFile);
	private static native int NativeEditCombineStart(int pEngine);
	private static native int NativeEditCombineStop(int pEngine);
	private static native int NativeEditCombineClose(int pEngine);
	private static native int NativeEditCombineDelete(int pEngine);
	private static native int NativeEditCombineSetParam(int pEngine, int index, int value);
	private static native int NativeEditCombineGetParam(int pEngine, int index, int[] output);
	private static native int NativeEditCombineGetVideoFrame(int pEngine, byte[] bytes, int[] size, int[] timeMS, int[] frameType, int maxSize);	
	private static native int NativeEditCombineGetAudioFrame(int pEngine, short[] frameBuffer, int[] frameSize, int channel, int sampleRate, int trailingSet);
}
