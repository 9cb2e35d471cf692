/*
 * Wraps a native special-effects engine, reached through an int handle, that applies filters to an
 * input media file and returns processed video and audio frames. The setters and the filter-adding
 * methods only record values in fields and in parallel arrays. start() then pushes the parameters
 * and every recorded filter to native code, opens the handle and starts it, so configuration has
 * to happen before start(). getVideoFrame and getAudioFrame pull frames from the running handle
 * and retry once with a larger buffer when native code reports a different size. stop() stops,
 * closes and deletes the handle and then zeroes it, after which the native calls are skipped.
 */
package com.zl.nuitest.demo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.b.log.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;

public class NativeAveSpecialEffect {
	
	// Filter Type
	public static final int FILTER_NONE				= 0;
	/**
	 * Main filter ids, passed as mainId. filterNameToId maps list-file names onto some of them,
	 * and checkFilterType decides per id whether the material goes to native code as a path, as
	 * decoded pixels, or is rejected.
	 */
	public static final int FILTER_TYPE_1			= 1;
	public static final int FILTER_WATERMARK		= 10;
	public static final int FILTER_PHOTOFRAME		= 11;
	public static final int FILTER_MOSAIC			= 12;
	public static final int FILTER_STAGGERED		= 13;
	public static final int FILTER_TYPE_14			= 14;
	public static final int FILTER_AR				= 15;
	public static final int FILTER_GLASS			= 16;
	public static final int FILTER_SKETCH			= 19;
	public static final int FILTER_TYPE_30			= 30;
	public static final int FILTER_TYPE_50			= 50;
	public static final int FILTER_TYPE_51			= 51;
	public static final int FILTER_TYPE_52			= 52;
	
	public static final int FILTER_MIXAUD			= 60;

	public static final int FILTER_TYPE_61			= 61;
	public static final int FILTER_TYPE_62			= 62;
	public static final int FILTER_TYPE_80			= 80;
	
	// Param Key
	public static final int PARAM_KEY_1				= 1;
	public static final int PARAM_KEY_2				= 2;
	public static final int PARAM_KEY_3				= 3;
	public static final int PARAM_KEY_4				= 4;
	public static final int PARAM_KEY_5				= 5;	
	public static final int PARAM_KEY_6				= 6;
	public static final int PARAM_KEY_7				= 7;
	public static final int PARAM_KEY_8				= 8;
	public static final int PARAM_KEY_9				= 9;
	public static final int PARAM_KEY_10			= 10;

	public static final int PARAM_KEY_11			= 11;
	public static final int PARAM_KEY_12			= 12;
	public static final int PARAM_KEY_13			= 13;
	public static final int PARAM_KEY_14			= 14;
	
	public static final int PARAM_KEY_50			= 50;
	public static final int PARAM_KEY_51			= 51;
	public static final int PARAM_KEY_52			= 52;
	public static final int PARAM_KEY_53			= 53;
	
	// Filter Type Key
	public static final int FILTER_NONE_KEY			= 0;
	public static final int PARAM_KEY_10_ALT		= 10;

	public static final int PARAM_KEY_11_ALT		= 11;
	public static final int PARAM_KEY_12_ALT		= 12;
	
	public static final int PARAM_KEY_15			= 15;
	public static final int PARAM_KEY_16			= 16;
	/**
	 * These two share the main-id space with the filter types above: filterNameToId can return
	 * them and checkFilterType accepts them as path-based filters.
	 */
	public static final int FILTER_BEAUTY			= 17;
	public static final int FILTER_BLOCKING		= 18;
	

	static{
		// moduleName is updated before each load so the error log names the library that failed. A
		// failure stops the remaining loads and is only logged; native methods whose library did
		// not load throw UnsatisfiedLinkError when first called.
		String moduleName="TranscodingJni";
		try
		{
            moduleName = "dynload";
            System.loadLibrary(moduleName);
            
            moduleName = "WeaverVideoCodec";
            System.loadLibrary(moduleName);
            
            moduleName = "AVNui";
            System.loadLibrary(moduleName);
            
            moduleName="TranscodingJni";
			System.loadLibrary(moduleName);
			LogUtil.debug("cxx", "System.loadLibrary after  - "+moduleName);
		}
		catch(UnsatisfiedLinkError e)
		{
			LogUtil.debug("cxx", "System.loadLibrary error!!!! - "+moduleName);
		}
	}
	
	private static native int NativeSpecialEffectCreate();
	private static native int NativeSpecialEffectSetCallBack(int handle, int func);
	private static native int NativeSpecialEffectDelete(int handle);
	private static native int NativeSpecialEffectSetParam(int handle, int id, int val);
	private static native int NativeSpecialEffectOpen(int handle, byte[] intputFile, byte[] resPath);
	private static native int NativeSpecialEffectStart(int handle);
	private static native int NativeSpecialEffectGetVideoFrame(int handle, byte[] out_data, int [] out_size, int [] out_width, int [] out_height, int timestamp);
	private static native int NativeSpecialEffectGetAudioFrame(int handle, short[] out_data, int [] out_size, int channel, int sample_rate, int timestamp);
	private static native int NativeSpecialEffectStop(int handle);
	private static native int NativeSpecialEffectClose(int handle);
	private static native int NativeSpecialEffectAddFilterData(int handle, int type, int format, byte[] in_data, int width, int height, int rectl, int rectt, int rectr, int rectb, int visible);
	private static native int NativeSpecialEffectAddFilterFile(int handle, int type, int format, byte[] pic_path, int startPoint, int endPoint, int visible);
	private static native int NativeSpecialEffectGetParam(int handle, int id, int [] val);		
	private static native int NativeSpecialEffectAddFilterData2Ends(int handle, int type, int format, byte[] in_data, int width, int height, int rectl, int rectt, int rectr, int rectb, int visible);
	private static native int NativeSpecialEffectAddFilterFile2Ends(int handle, int type, int format, byte[] pic_path, int startPoint, int endPoint, int visible);
		
	/**
	 * Zero means there is no native instance. Every path that reaches native code checks this
	 * first.
	 */
	private int handle = 0;
	private int width = 0;
	private int height = 0;
	/**
	 * These defaults are what start() sends when setBitrates is never called.
	 */
	private int videoBitrate = 1024000;
	private int audioBitrate = 52000;
	private int channelCount = 2;
	/**
	 * Cached copy of the native duration, so getDuration can still answer after the handle is
	 * gone.
	 */
	private int duration = 0;
	private boolean muted = false;
	private boolean audioEnabled = true;
	private boolean stopped = false;
	/**
	 * Number of used slots in the eight filter arrays. Index i across all of them describes one
	 * filter, and slots are appended and never reused.
	 */
	private int filterCount = 0;
	private boolean initialized = true;
	private int[] filterMainIds = new int[32];
	private int[] filterSubIds = new int[32];
	private String[] filterPaths = new String[32];
	private int[] filterStartPoints = new int[32];
	private int[] filterEndPoints = new int[32];
	private boolean[] filterEnabled = new boolean[32];
	private boolean[] filterDynamic = new boolean[32];
	/**
	 * Selects the 2Ends native variants. loadFilterList never writes this array, so its entries
	 * keep the default false.
	 */
	private boolean[] filterTwoEnds = new boolean[32];
	
	
	public NativeAveSpecialEffect()
	{
		// The native instance is created here only. After stop() zeroes the handle nothing
		// re-creates it, so one object supports a single start/stop cycle.
		handle = createHandle();
	}
		
	/** 设置输出图像的大小。*/
	public int setSize(int width, int height)
	{
		// Only stored. start() applies these as PARAM_KEY_1 and PARAM_KEY_2.
		this.width = width;
		this.height = height;
	
		return 0;
	}
	
	/** 设置输出图像码率和声音的码率，声道的个数（立体声单声道）*/
	public int setBitrates(int videoBitrate, int audioBitrate,
			int channelCount)
	{
		this.videoBitrate = videoBitrate;
		this.audioBitrate = audioBitrate;
		this.channelCount = channelCount;	
		
		return 0;
	}
	
	/**  设置是否在输出文件中保留原声。默认为保留。*/
	public int setAudioEnabled(boolean enabled)
	{
		audioEnabled = enabled;
		return 0;
	}

	/** 设置是否禁音（如果禁音，无声）。*/
	public int setMuted(boolean muted)
	{
		this.muted = muted;
		return 0;
	}
	
	/** 返回视频时长。*/
	public int getDuration()
	{		 
		// Native code writes the value into this one-element array.
		int[] durations = new int[1];
		
		// With no handle (256 after stop) or a negative native result the previously cached
		// duration is kept.
		if(handle != 0 && getParamNative(PARAM_KEY_14, durations) >= 0)
		{
			duration = durations[0];
		}
		
		return duration;
	}
	
	/** 启动特效处理。*/
	public int start(String inputFile, String resPath)
	{
		int ret = 0;

		LogUtil.debug("cxx", "Start AVEEDIT_SpecialEffectStart[00]");
		
		// Cleared so a stale value from earlier calls is not reported before native code supplies
		// a new one.
		duration = 0;

		if(handle != 0)
		{
			LogUtil.debug("AVE_LOG_zl", "Start SetParam[00]");
			//初始化特效参数
			setParamNative(PARAM_KEY_1, width);//视频宽
			setParamNative(PARAM_KEY_2, height);//视频高
			setParamNative(PARAM_KEY_6, videoBitrate);//视频编码码流
			setParamNative(PARAM_KEY_9, audioBitrate);//音频编码码流
			setParamNative(PARAM_KEY_11, channelCount);//音频通道
			setParamNative(PARAM_KEY_51, audioEnabled?1:0);//是否保留原声
			setParamNative(PARAM_KEY_52, ((muted)?1:0));
			setParamNative(PARAM_KEY_53, ((muted)?1:0));		
			// PARAM_KEY_50 gets 1 unless muted. When inputFile is null the next step overwrites it
			// with 0, so muted=false with a null input ends at 0.
			ret = setParamNative(PARAM_KEY_50, (muted)?0: 1);
		
			if(inputFile == null)
			{
				ret = setParamNative(PARAM_KEY_50, 0);
			}
			
			LogUtil.debug("AVE_LOG_zl", "Start SetParam[99]");
		}

		if(handle != 0)
		{
			// Every recorded filter is replayed to native code in insertion order. The result of
			// each addFilterInternal call is ignored, so a rejected filter does not stop start().
			for(int index = 0;index < filterCount;index++)
			{
				addFilterInternal(filterMainIds[index],filterSubIds[index],filterPaths[index],
						filterStartPoints[index],filterEndPoints[index],filterEnabled[index],
						filterDynamic[index],filterTwoEnds[index]);
			}
		}

		if(handle != 0)
		{
			LogUtil.debug("AVE_LOG_zl", "Start SpecialEffectOpen[00]");
			// Opening comes after the parameters and filters are set. A null inputFile or resPath
			// reaches openHandle, where string concatenation turns it into the text "null"
			// followed by a NUL.
			ret = openHandle(inputFile, resPath);
			LogUtil.debug("AVE_LOG_zl", "Start SpecialEffectOpen[99]");
		}
		
		if(handle != 0)
		{
			stopped = false;
		}

		if(handle != 0)
		{
			LogUtil.debug("AVE_LOG_zl", "Start SpecialEffectStart [00]");
			ret = startHandle();
			
			LogUtil.debug("AVE_LOG_zl", "Start SpecialEffectStart [99]");
		}
		
		LogUtil.debug("cxx", "Start AVEEDIT_SpecialEffectStart[99]");
		
		// Only the result of the last step that ran is returned. For example, open returning -1
		// followed by start returning 0 gives 0. With no handle, none of the steps run and the
		// result is 0.
		return ret;
	}

	/** 停止特效处理。*/
	public int stop()
	{
		int ret = 0;
		stopped = true;
		// The native teardown order is stop, close, delete, and only the delete result is
		// returned. Because duration is set to 256 and handle to 0, a later getDuration returns
		// 256 without asking native code.
		if(handle != 0)
		{
			stopHandle();
			
			// close it
			closeHandle();
			// delete it
			ret = deleteHandle();
			
			// reset property
			duration = 256;
			// reset state
			handle = 0;
		}
		
		return ret;
	}
	
	/**
	 * 增加一个静态的素材。
	 * @param mainId 大类id
	 * @param subId 小类id
	 * @param materialPath 素材路径
	 */
	public int addFilter(int mainId, int subId, String materialPath)
	{
		// Records a static entry spanning points 0 to 256 that is visible and not two-ended. It
		// reaches native code on the next start().
		addFilterEntry(mainId, subId,
				materialPath,0,256, true, false);
		return 0;
	}
	
	/**
	 * 增加一个静态的素材。
	 * @param mainId 大类id
	 * @param subId 小类id
	 * @param materialPath 素材路径
	 * @param versionFlag 为true时以2Ends方式添加
	 */
	public int addFilterWithFlag(int mainId, int subId, String materialPath, boolean versionFlag)
	{
		// Same as addFilter, except that versionFlag becomes the entry's twoEnds flag, which later
		// selects the 2Ends native calls.
		addFilterEntry(mainId, subId,
				materialPath,0,256, true, versionFlag);
		return 0;
	}
	
	/**
	 * 增加一个动态的素材列表。列表在指定路径下面。
	 * @param listpath 动态素材配置的路径（data）
	 * @param subpath  动态素材的路径（目录）
	 */
	public int loadFilterList(String listpath,String subpath)
	{	
		// Reads a text list. The first line is "Total SpecialFilter Num = N". Each filter then
		// uses, in fixed order, the lines MainID, SubID, Start Point, End Point, DynamicFlag,
		// StaticFlag, aResFlag and vResFlag, followed by an aResPath line only if aResFlag is
		// nonzero and a vResPath line only if vResFlag is nonzero. Lines are consumed by position,
		// so a line with the wrong prefix leaves that field at 0 or null but is still used up.
		BufferedReader reader = null;
		String line = null;
		File file = new File(listpath);
		
		try 
		{
			reader = new BufferedReader(new FileReader(file));
			
			// 读动态素材的数量
			int nFilterNum = 0;
			
	        line = reader.readLine();        
	        if(line != null)
	        {
	        	int nPrefixLength = "Total SpecialFilter Num = ".length();
	        	// Math.min keeps substring from throwing when a line is shorter than the prefix.
	        	// Such a line simply fails the prefix match.
	        	String nPrefixString = line.substring(0, Math.min(nPrefixLength, line.length()));
	        	
	        	if(nPrefixString.equals("Total SpecialFilter Num = "))
	        	{	        		
	        		String nPostfixString = line.substring(nPrefixLength);
	        		// A non-numeric count throws NumberFormatException. It is not an IOException,
	        		// so it escapes this method after the finally block closes the reader.
	        		nFilterNum = Integer.parseInt(nPostfixString.trim());
	        	}
	        }

			// Without a matching header nFilterNum stays 0. Nothing is recorded, and the method
			// still returns 0.
			for(int i=0; i < nFilterNum; i++)
			{					
				int mainid 		= 0;
				int subid 		= 0;
				int startPoint 		= 0;
				int endPoint 		= 0;
				int aFlag 		= 0;
				int vFlag 		= 0;
				String materialPath = null;
	
		        line = reader.readLine();
		        if(line != null)
		        {
		        	int nPrefixLength = "SpecialFilter MainID = ".length();
		        	String nPrefixString = line.substring(0, Math.min(nPrefixLength, line.length()));
		        	
		        	if(nPrefixString.equals("SpecialFilter MainID = "))
		        	{	        		
		        		String nPostfixString = line.substring(nPrefixLength);
		        		// The text after the prefix goes to filterNameToId untrimmed, so an
		        		// unknown name or trailing spaces give mainid 0.
		        		mainid = filterNameToId(nPostfixString);
		        	}
		        }
		        
		        line = reader.readLine();        
		        if(line != null)
		        {
		        	int nPrefixLength = "SpecialFilter SubID = ".length();
		        	String nPrefixString = line.substring(0, Math.min(nPrefixLength, line.length()));
		        	
		        	if(nPrefixString.equals("SpecialFilter SubID = "))
		        	{	        		
		        		String nPostfixString = line.substring(nPrefixLength);
		        		subid = Integer.parseInt(nPostfixString.trim());
		        	}
		        }
		        
				line = reader.readLine();        
		        if(line != null)
		        {
		        	int nPrefixLength = "SpecialFilter Start Point = ".length();
		        	String nPrefixString = line.substring(0, Math.min(nPrefixLength, line.length()));
		        	
		        	if(nPrefixString.equals("SpecialFilter Start Point = "))
		        	{	        		
		        		String nPostfixString = line.substring(nPrefixLength);
		        		startPoint = Integer.parseInt(nPostfixString.trim());
		        	}
		        }
		        
				line = reader.readLine();        
		        if(line != null)
		        {
		        	int nPrefixLength = "SpecialFilter End Point = ".length();
		        	String nPrefixString = line.substring(0, Math.min(nPrefixLength, line.length()));
		        	
		        	if(nPrefixString.equals("SpecialFilter End Point = "))
		        	{	        		
		        		String nPostfixString = line.substring(nPrefixLength);
		        		endPoint = Integer.parseInt(nPostfixString.trim());
		        	}
		        }
		        
		        line = reader.readLine();        
		        if(line != null)
		        {
		        	int nPrefixLength = "DynamicFlag = ".length();
		        	String nPrefixString = line.substring(0, Math.min(nPrefixLength, line.length()));
		        	
		        	if(nPrefixString.equals("DynamicFlag = "))
		        	{
		        		String nPostfixString = line.substring(nPrefixLength);
		        		// The DynamicFlag and StaticFlag values are parsed and discarded. Parsing
		        		// still throws on non-numeric text.
		        		Integer.parseInt(nPostfixString.trim());
		        	}
		        }
		        
		        line = reader.readLine();        
		        if(line != null)
		        {
		        	int nPrefixLength = "StaticFlag = ".length();
		        	String nPrefixString = line.substring(0, Math.min(nPrefixLength, line.length()));
		        	
		        	if(nPrefixString.equals("StaticFlag = "))
		        	{
		        		String nPostfixString = line.substring(nPrefixLength);
		        		Integer.parseInt(nPostfixString.trim());
		        	}
		        }
				
		        line = reader.readLine();        
		        if(line != null)
		        {
		        	int nPrefixLength = "aResFlag = ".length();
		        	String nPrefixString = line.substring(0, Math.min(nPrefixLength, line.length()));
		        	
		        	if(nPrefixString.equals("aResFlag = "))
		        	{	        		
		        		String nPostfixString = line.substring(nPrefixLength);
		        		aFlag = Integer.parseInt(nPostfixString.trim());
		        	}
		        }
		        
		        line = reader.readLine();        
		        if(line != null)
		        {
		        	int nPrefixLength = "vResFlag = ".length();
		        	String nPrefixString = line.substring(0, Math.min(nPrefixLength, line.length()));
		        	
		        	if(nPrefixString.equals("vResFlag = "))
		        	{	        		
		        		String nPostfixString = line.substring(nPrefixLength);
		        		vFlag = Integer.parseInt(nPostfixString.trim());
		        	}
		        }
				
		        if(aFlag != 0)
		        {
		        	int nPrefixLength = "aResPath = ".length();
		        	
		        	line = reader.readLine();        
			        if(line != null)
			        {
			        	String nPrefixString = line.substring(0, Math.min(nPrefixLength, line.length()));
			        	
			        	if(nPrefixString.equals("aResPath = "))
			        	{	        		
			        		String nPostfixString = line.substring(nPrefixLength);
			        		
			        		// No separator is inserted. For example, subpath "/res/" and "a.mp3"
			        		// give "/res/a.mp3".
			        		materialPath = subpath + nPostfixString; 
			        	}
			        }
		        }		        
		        
		        if(vFlag !=  0)
		        {
		        	int nPrefixLength = "vResPath = ".length();
		        	
		        	line = reader.readLine();        
			        if(line != null)
			        {
			        	String nPrefixString = line.substring(0, Math.min(nPrefixLength, line.length()));
			        	
			        	if(nPrefixString.equals("vResPath = "))
			        	{	
			        		String nPostfixString = line.substring(nPrefixLength);
			        		// When both flags are set, the vResPath value replaces the aResPath
			        		// value read just before it.
			        		materialPath = subpath + nPostfixString; 
			        	}
			        }
		        }

		        // The entry is recorded as enabled and dynamic. It reaches native code only on the
		        // next start().
		        filterMainIds[filterCount] = mainid;
		        filterSubIds[filterCount] = subid;
		        filterPaths[filterCount] = materialPath;
		        filterStartPoints[filterCount] = startPoint;
		        filterEndPoints[filterCount] = endPoint;
		        filterEnabled[filterCount] = true;
		        filterDynamic[filterCount] = true;
		        filterCount++;
			}
	
	        reader.close();	        
			
		}
		catch (IOException e) 
		{
			// On a read error the stack trace is printed and the entries added so far stay
			// recorded. The finally block closes the reader again regardless.
			e.printStackTrace();
			try 
			{
				if(reader != null)
				{
					reader.close();
				}
			} 
			catch (IOException e1)
			{
				
			}
		} 
		finally
		{
			try {
				if(reader != null)
				{
					reader.close();
				}
			} 
			catch (IOException e) 
			{
			
			}
			
		}
		
		// Returns 0 whenever the method returns normally, including after an IOException.
		return 0;
	}
	
	/**
	 * The entry is only recorded here; native code receives it on the next start(), with
	 * enabled passed as visible.
	 */
	public int addFilterEntry(int mainId, int subId, String materialPath,
			int startPoint, int endPoint, boolean enabled, boolean twoEnds)
	{
		filterMainIds[filterCount] = mainId;
		filterSubIds[filterCount] = subId;
		filterPaths[filterCount] = materialPath;
		filterStartPoints[filterCount] = startPoint;
		filterEndPoints[filterCount] = endPoint;
		filterEnabled[filterCount] = enabled;
		// Entries recorded here are always marked non-dynamic. loadFilterList marks its entries
		// dynamic.
		filterDynamic[filterCount] = false;
		filterTwoEnds[filterCount] = twoEnds;
		filterCount++;
		return 0;
	}
	
	/**
	 * The match is exact and case-sensitive. Any name not listed maps to 0, which is FILTER_NONE.
	 */
	private int filterNameToId(String nameString)
	{
		int mainId = 0;
		if(nameString.equals("R_FILTER_WATERMARK"))
		{
			mainId = FILTER_WATERMARK;
		}
		else if(nameString.equals("R_FILTER_PHOTOFRAME"))
		{
			mainId = FILTER_PHOTOFRAME;
		}
		else if(nameString.equals("R_FILTER_MOSAIC"))
		{
			mainId = FILTER_MOSAIC;
		}
		else if(nameString.equals("R_FILTER_STAGGERED"))
		{
			mainId = FILTER_STAGGERED;
		}
		else if(nameString.equals("R_FILTER_AR"))
		{
			mainId = FILTER_AR;
		}
		else if(nameString.equals("R_FILTER_FILTERBEAUTY"))
		{
			mainId = FILTER_BEAUTY;
		}
		else if(nameString.equals("R_FILTER_FILTERGLASS"))
		{
			mainId = FILTER_GLASS;
		}
		else if(nameString.equals("R_FILTER_BLOCKING"))
		{
			mainId = FILTER_BLOCKING;
		}
		else if(nameString.equals("R_FILTER_SKETCH"))
		{
			mainId = FILTER_SKETCH;
		}
		else if(nameString.equals("R_FILTER_MIXAUD"))
		{
			mainId = FILTER_MIXAUD;
		}

		return mainId;
	}

	/**
	 * Routes one recorded filter to native code. A null or empty path goes to addFilterFile with a
	 * null path; checkFilterType result 1 sends the path, 0 sends decoded pixels, and -1 logs and
	 * returns -1. For example, FILTER_WATERMARK with "logo.png" is sent as pixels, with "logo.dat"
	 * as a path, and main id 14 is rejected. The native result of the file or image call is not
	 * propagated, so ret stays 0 on those branches.
	 */
	private int addFilterInternal(int mainId, int subId, String materialPath,	
			int startPoint, int endPoint, boolean enabled, boolean dynamic,boolean twoEnds)
	{	
		int ret = 0;
		int fileType = 1;
		
		fileType = checkFilterType(mainId,subId,materialPath);
		
		if(materialPath == null || materialPath == "")
		{
			addFilterFile(mainId, subId,
					null, startPoint, endPoint, enabled, twoEnds);
		}
		else if(fileType == 1)
		{
			LogUtil.debug("AVE_LOG_zl", "AVEEDIT_SpecialEffectAddFilter[00]");
			addFilterFile(mainId, subId,
					materialPath, startPoint, endPoint, enabled, twoEnds);
		}
		else if(fileType == 0)
		{
			addFilterImage(mainId, subId,
					materialPath, startPoint, endPoint, enabled, twoEnds);
		}
		else
		{
			ret = -1;
			LogUtil.debug("AVE_LOG_zl", "AVEEDIT_SpecialEffectAddFilter ERROR !!!");
		}
		
		return ret;
	}
	
	/**
	 * 获取一帧特效后的视频数据.
	 * @param width 图像宽度。
	 * @param height 图像高度。
	 * @param timestamp 图像时间戳。
	 * @return 返回视频数据，null表示失败。
	 */
	public byte[] getVideoFrame(int [] width, int [] height, int timestamp)
	{
		// The buffer starts at 230400 bytes. native code reports the size it actually needs
		// through out_size.
		int[] out_size = new int[1];
		out_size[0] = 230400;
		byte[] out_data = new byte[out_size[0]];
		int ret = 0;
		
		LogUtil.debug("lly", "AVE_SpecialEffectGetVideoFrame [1100]");
		ret = fetchVideoFrame(out_data, out_size, width, height, timestamp);
		LogUtil.debug("lly", "AVE_SpecialEffectGetVideoFrame [1199]"+ out_size[0]+" + "+out_data.length);
		// Retries exactly once when native code fails but reports a positive size different from
		// the buffer. For example, -1 with out_size 460800 reallocates 460800 bytes and calls
		// again. width and height are one-element arrays that native code fills.
		if(ret < 0 && out_size[0]>0 && out_data.length != out_size[0])
		{
			LogUtil.debug("lly", "AVE_SpecialEffectGetVideoFrame [2200]");
			out_data = new byte[out_size[0]];
			ret = fetchVideoFrame(out_data, out_size, width, height, timestamp);
			LogUtil.debug("lly", "AVE_SpecialEffectGetVideoFrame [2299]");
		} 
		
		// Returns null on any failure or non-positive dimensions. On success the array keeps its
		// allocated length, which can be larger than out_size[0].
		if(ret < 0 || width[0] <= 0 || height[0] <= 0 || out_data.length <= 0)
		{
			LogUtil.debug("lly", "ret="+ret+"width="+width[0]+"height="+height[0]);
			out_data = null;
		}
		
		return out_data;
	}

	/**
	 * 获取一帧特效音频的数据.
	 * @param channel 音频通道数。
	 * @param sample_rate 采样率。
	 * @param timestamp 时间戳。
	 * @return 返回音频数据，null表示失败。
	 */
	public short[] getAudioFrame(int channel, int sample_rate, int timestamp)
	{
		int[] out_size = new int[1];
		// out_size is expressed in bytes, two per short, so 2048 shorts start as 4096.
		short[] out_data = new short[2048];
		out_size[0] = out_data.length * 2;
		int ret = 0;
		
		LogUtil.debug("cxx", "AVE_SpecialEffectGetAudioFrame [1100]");
		ret = fetchAudioFrame(out_data, out_size, channel, sample_rate, timestamp);
		LogUtil.debug("cxx", "AVE_SpecialEffectGetAudioFrame [1199]"+ out_size[0]+" + "+out_data.length);
		// The reported byte count is halved to get the short count. For example, out_size 8192 on
		// failure means 4096 shorts and one retry.
		if(ret < 0 && out_size[0]>0 && out_data.length != out_size[0]/2)
		{
			LogUtil.debug("cxx", "AVE_SpecialEffectGetAudioFrame [2200]");
			out_data = new short[out_size[0]/2];
			ret = fetchAudioFrame(out_data, out_size, channel, sample_rate, timestamp);
			LogUtil.debug("cxx", "AVE_SpecialEffectGetAudioFrame [2299]");
		} 
		
		// channel and sample_rate are the caller's own arguments, so non-positive values give null
		// even when the native call succeeded.
		if(ret < 0 || channel <= 0 || sample_rate <= 0 || out_data.length <= 0)
		{
			LogUtil.debug("cxx", "ret="+ret+"channel="+channel+"sample_rate="+sample_rate);
			out_data = null;
		}
		
		return out_data;
	}
	
	public int getDefaultResult()
	{
		return 0;
	}
	
	
	private int fetchVideoFrame(byte [] out_data, int [] out_size, int [] out_width, int [] out_height, int timestamp) 
	{
		int ret = 0;
		
		// Without a handle, all outputs are zeroed and -1 is returned. getVideoFrame then skips
		// its retry because out_size is 0, and returns null.
		if(handle != 0)
		{
			
			LogUtil.debug("AVE_LOG_zl", "SpecialEffectGetVideoFrame[00]"+out_size[0]);
			
			ret = NativeSpecialEffectGetVideoFrame(handle, out_data, out_size, out_width, out_height, timestamp);
			
			LogUtil.debug("AVE_LOG_zl", "SpecialEffectGetVideoFrame[22]"+out_size[0]);
		}
		else
		{
			LogUtil.debug("AVE_LOG_zl", "SpecialEffectGetVideoFrame[33]");
			out_size[0] = 0;
			out_width[0] = 0;
			out_height[0] = 0;
			ret = -1;
			LogUtil.debug("AVE_LOG_zl", "SpecialEffectGetVideoFrame[44]");
		}
		
		return ret;
	}
	
	private int fetchAudioFrame(short [] out_data, int [] out_size, int channel, int sample_rate, int timestamp)
	{
		int ret = 0;
		
		if(handle != 0)
		{
			ret = NativeSpecialEffectGetAudioFrame(handle, out_data, out_size, channel, sample_rate, timestamp);
		}
		else
		{
			// Mirrors fetchVideoFrame: a zero size prevents getAudioFrame's retry, so it returns
			// null.
			out_size[0] = 0;
			ret = -1;
		}
		
		return ret;
	}
	
	/**
	 * Returns 1 when native code should load the material by path, 0 when Java should decode it as
	 * an image, and -1 for an unsupported main id. Only WATERMARK, PHOTOFRAME and GLASS can give
	 * 0, and only for paths ending in .jpg, .jpeg or .png, checked case-sensitively. Ids not
	 * listed, such as FILTER_STAGGERED, which filterNameToId can return, fall to the default and
	 * give -1.
	 */
	private int checkFilterType(int mainId,int subId,String materialPath)
	{
		int filterType = 1;
		int javaResFlag = 0;
		
		if(materialPath != null && (materialPath.endsWith(".jpg") || materialPath.endsWith(".jpeg") || materialPath.endsWith(".png")))
		{//为图片素材
			javaResFlag = 1;
		}

		switch(mainId)
		{
			case NativeAveSpecialEffect.FILTER_NONE:
			case NativeAveSpecialEffect.FILTER_MOSAIC:
			case NativeAveSpecialEffect.FILTER_AR:
			case NativeAveSpecialEffect.FILTER_BEAUTY:
			case NativeAveSpecialEffect.FILTER_BLOCKING:
			case NativeAveSpecialEffect.FILTER_SKETCH:
			case NativeAveSpecialEffect.FILTER_MIXAUD:
			case NativeAveSpecialEffect.FILTER_TYPE_80:
				break;
			case NativeAveSpecialEffect.FILTER_WATERMARK:
				filterType = (javaResFlag==0)? 1:0;
				break;
			case NativeAveSpecialEffect.FILTER_PHOTOFRAME:
				filterType = (javaResFlag==0)? 1:0;
				break;
			case NativeAveSpecialEffect.FILTER_GLASS:
				filterType = (javaResFlag==0)? 1:0;
				break;
			default:
				filterType = -1;
				break;
		}
		
		return filterType;
	}
	
	private int createHandle()
	{
		LogUtil.debug("AVE_LOG_cxx", "NativeAveEditSpecialEffect.AVEEdit_SpecialEffectCreate [00]");
		handle = NativeAveSpecialEffect.NativeSpecialEffectCreate();	
		LogUtil.debug("AVE_LOG_cxx", "NativeAveEditSpecialEffect.AVEEdit_SpecialEffectCreate [99]");
		return handle;
	}
	
	private int openHandle(String inputFile, String resPath)
	{		
		// The appended NUL makes the bytes from getBytes, which uses the platform default charset,
		// a terminated string for native code.
		inputFile += "\0";
		resPath += "\0";
		LogUtil.debug("AVE_LOG_cxx", "NativeAveEditSpecialEffect.AVEEdit_SpecialEffectOpen [00]");
		int ret = NativeAveSpecialEffect.NativeSpecialEffectOpen(handle, inputFile.getBytes(), resPath.getBytes());
		LogUtil.debug("AVE_LOG_cxx", "NativeAveEditSpecialEffect.AVEEdit_SpecialEffectOpen [99]");
		return ret;
	}
	
	private int startHandle()
	{
		LogUtil.debug("AVE_LOG_cxx", "NativeAveEditSpecialEffect.AVEEdit_SpecialEffectStart [00]");
		int ret = NativeAveSpecialEffect.NativeSpecialEffectStart(handle);
		LogUtil.debug("AVE_LOG_cxx", "NativeAveEditSpecialEffect.AVEEdit_SpecialEffectStart [99]");
		return ret;
	}
	
	private int stopHandle()
	{
		LogUtil.debug("AVE_LOG_cxx", "NativeAveEditSpecialEffect.AVEEdit_SpecialEffectStop [00]");
		int ret = NativeAveSpecialEffect.NativeSpecialEffectStop(handle);
		LogUtil.debug("AVE_LOG_cxx", "NativeAveEditSpecialEffect.AVEEdit_SpecialEffectStop [99]");
		return ret;
	}
	
	private int closeHandle()
	{
		LogUtil.debug("AVE_LOG_cxx", "NativeAveEditSpecialEffect.AVEEdit_SpecialEffectClose [00]");
		int ret = NativeAveSpecialEffect.NativeSpecialEffectClose(handle);
		LogUtil.debug("AVE_LOG_cxx", "NativeAveEditSpecialEffect.AVEEdit_SpecialEffectClose [99]");
		return ret;
	}
	
	private int deleteHandle()
	{
		LogUtil.debug("AVE_LOG_cxx", "NativeAveEditSpecialEffect.AVEEdit_SpecialEffectDelete [00]");
		int ret = NativeAveSpecialEffect.NativeSpecialEffectDelete(handle);
		LogUtil.debug("AVE_LOG_cxx", "NativeAveEditSpecialEffect.AVEEdit_SpecialEffectDelete [99]");
		return ret;		
	}

	private int setParamNative(int id, int val)
	{
		LogUtil.debug("AVE_LOG_cxx", "NativeAveEditSpecialEffect.AVEEdit_SpecialEffectSetParam [00]");
		int ret = 0;
		
		// Without a handle this returns 0 without calling native code, so callers cannot tell a
		// skipped call from a success.
		if(handle != 0)
		{
			ret = NativeAveSpecialEffect.NativeSpecialEffectSetParam(handle, id, val);
		}
		LogUtil.debug("AVE_LOG_cxx", "NativeAveEditSpecialEffect.AVEEdit_SpecialEffectSetParam [99]");
		return ret;
	}
	
	private int getParamNative(int id, int[] val)
	{
		LogUtil.debug("AVE_LOG_cxx", "NativeAveEditSpecialEffect.AVEEdit_SpecialEffectGetParam [00]");
		int ret = 0;
		
		// Without a handle val is left untouched and 0 is returned, which is why getDuration
		// checks the handle itself.
		if(handle != 0)
		{
			ret = NativeAveSpecialEffect.NativeSpecialEffectGetParam(handle, id, val);
		}
		LogUtil.debug("AVE_LOG_cxx", "NativeAveEditSpecialEffect.AVEEdit_SpecialEffectGetParam [99]");
		return ret;
	}
	
	private int addFilterFile(int mainId, int subId, String materialPath,
			int startPoint, int endPoint, boolean enabled, boolean twoEnds)
	{
		int ret = 0;
		int visible = enabled?1:0;
		// The concatenation runs even for a null path, but the calls below pass null rather than
		// these bytes when materialPath is null. mainId goes in as the native type and subId as
		// the native format argument.
		String terminatedPath = materialPath + "\0";
		if(handle != 0)
		{
			if(twoEnds)
			{
				ret = NativeAveSpecialEffect.NativeSpecialEffectAddFilterFile2Ends(handle, mainId, subId, materialPath!=null?terminatedPath.getBytes():null, startPoint, endPoint, visible);
			}
			else
			{
				ret = NativeAveSpecialEffect.NativeSpecialEffectAddFilterFile(handle, mainId, subId, materialPath!=null?terminatedPath.getBytes():null, startPoint, endPoint, visible);
			}			
		}
		
		return ret;
	}
	
	
	private int addFilterImage(int mainId, int subId, String materialPath,
			int startPoint, int endPoint, boolean enabled, boolean twoEnds)
	{
		int ret = 0;
		int visible = enabled?1:0;
		// If decoding fails, -1 is returned before any native call, and addFilterInternal discards
		// it.
		Bitmap bm = BitmapFactory.decodeFile(materialPath);
		if(bm == null)
		{
			return -1;
		}
		
		int w =bm.getWidth();
		int h =bm.getHeight();
		// Sized at four bytes per pixel, so a 100x50 bitmap needs 20000 bytes. The ByteBuffer
		// wraps this same array, so the copied pixels land in data.
		byte[] data = new byte[w*h*4];
		ByteBuffer buf = ByteBuffer.wrap(data);
		bm.copyPixelsToBuffer(buf);
        
        int format = 13; //pix format for RGBA.
        if (bm.hasAlpha()) {
        }
        if(handle != 0)
        {
        	if(twoEnds)
        	{
        		ret = NativeAveSpecialEffect.NativeSpecialEffectAddFilterData2Ends(handle, mainId, subId, data, w, h, format, 0, startPoint, endPoint, visible);
        	}
        	else
        	{	
        		ret = NativeAveSpecialEffect.NativeSpecialEffectAddFilterData(handle, mainId, subId, data, w, h, format, 0, startPoint, endPoint, visible);		
        	}
        }
		
		return ret;
	}
}
