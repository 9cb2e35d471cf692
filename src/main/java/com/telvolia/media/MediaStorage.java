/*
 * Holds app-wide static settings for a media app: screen size and side margin, ratio-mode codes,
 * message and limit constants, and storage paths under the external storage root. The two scale
 * methods turn a width and a ratio mode into a height. scaleForTemplate also rewrites the shared
 * sideMargin that setScreenSize sets, so whichever runs last decides its value. Every path getter
 * builds from externalRoot, and createDirectories makes the folders parent first because each one
 * is made a single level at a time.
 */
package com.telvolia.media;

import android.os.Environment;

import com.telvolia.media.io.FileUtils;
import com.telvolia.media.project.TemplateModel;

public class MediaStorage {

	/**
	 * Shared by every caller; these defaults hold until setScreenSize runs.
	 */
	public static int screenWidth = 480;
	public static int screenHeight = 480;
	
	public static int sideMargin = 0;
	
	/**
	 * Overwrites all three shared values at once; a later scaleForTemplate call can replace
	 * sideMargin again.
	 */
	public static void setScreenSize(int width, int height, int margin) {
		screenWidth = width;
		screenHeight = height;
		
		sideMargin = margin;
	}
	
	/**
	 * Returns a height derived from the given width and a ratio mode, and also overwrites the static
	 * sideMargin with the width minus that height. Example: mode 8 with size 1280 gives 1280 * 9 /
	 * 16 = 720 and a margin of 560.
	 */
	public static int scaleForTemplate(TemplateModel templateInfo, int mode, int width) {
	    
		int height = 0;
		// Template types other than 0 and 1 start square and leave sideMargin untouched here,
		// though the mode checks after this chain can still replace both values.
		if (templateInfo.getTemplateType() != 0 && templateInfo.getTemplateType() != 1) {
			
			height = width;
		}
	    else if (mode == RatioMode.MODE_18 || mode == RatioMode.MODE_22) {
	    	
			height = width * 9 / 16;
			sideMargin = width - height;
		}
		else if (mode == RatioMode.MODE_7) {	    
			
			height = width * 9 / 16;
			sideMargin = width - height;
		}
		else if (mode == RatioMode.MODE_8) {

			height = width * 9 / 16;
		    sideMargin = width - height;
		}
		else if (mode == RatioMode.MODE_11) {

			height = width * 9 / 16;
		    sideMargin = width - height;
		}
		else if (mode == RatioMode.MODE_12) {

			height = width * 9 / 16;
			sideMargin = width - height;
		}
		else if (mode == RatioMode.MODE_4) {

			// Mode 4 uses a 6:9 ratio, so width 900 gives height 600 and margin 300.
			height = width * 6 / 9;
			sideMargin = width - height;
		}
		else if (mode == RatioMode.MODE_13) {

			height = width * 9 / 16;
			sideMargin = width - height;
		}
		else if (mode == RatioMode.MODE_15) {

			height = width * 9 / 16;
			sideMargin = width - height;
		}
		else if (mode == RatioMode.MODE_19) {

			height = width * 9 / 16;
			sideMargin = width - height;
		}
		else {
			// Any mode not matched above, including 0, 2, 3 and 5, falls back to 3:4, so width 640
			// gives 480 and margin 160.
			height = width * 3 / 4;
			sideMargin = width - height;
		}

		
		// These checks run after the chain above whatever the template type, so they override its
		// result: template type 2 with mode 9 and width 640 first gets 640, then 360 with margin
		// 280 below.
		if (mode == RatioMode.MODE_5 ) {

			height = width * 3 / 4;
			sideMargin = width - height;
		}
		if (mode == RatioMode.MODE_1 ) {
			
			height = width * 3 / 4;
			sideMargin = width - height;
		}
		
		else if ( mode == RatioMode.MODE_9 || mode == RatioMode.MODE_10 || mode == RatioMode.MODE_11 || mode == RatioMode.MODE_14 
				|| mode == RatioMode.MODE_13 || mode == RatioMode.MODE_15 || mode == RatioMode.MODE_17 || mode == RatioMode.MODE_16 || mode == RatioMode.MODE_20) {
			
			// Integer division truncates each height, so width 100 here gives 56 and margin 44.
			height = width * 9 / 16;
			sideMargin = width - height;
		}
		
		return height;
	}

	/**
	 * Maps a mode to a height for the given width with its own table, separate from
	 * scaleForTemplate, and changes no shared state. For example, mode 8 at 1280 gives 720, mode 5
	 * at 640 gives 800 and mode 12 at 500 gives 800.
	 */
	public static int scaleForMode(int mode, int width) {
		// modes not listed below keep the given size
		int height = width;

		if (mode == RatioMode.MODE_22) {
			height = width * 879 / 640;

		} else if (mode == RatioMode.MODE_3 || mode == RatioMode.MODE_0
				|| mode == RatioMode.MODE_4 || mode == RatioMode.MODE_1) {

			height = width * 427 / 640;

		} else if (mode == RatioMode.MODE_6 || mode == RatioMode.MODE_17) {

			height = width;

		} else if (mode == RatioMode.MODE_5) {

			height = width * 5 / 4;

		} else if (mode == RatioMode.MODE_7) {

			// Integer division truncates, so width 100 gives 25500 / 640 = 39.
			height = width * 255 / 640;

		} else if (mode == RatioMode.MODE_8) {

			height = width * 9 / 16;

		} else if (mode == RatioMode.MODE_9 || mode == RatioMode.MODE_10 || mode == RatioMode.MODE_11 || mode == RatioMode.MODE_13 || mode == RatioMode.MODE_14
				|| mode == RatioMode.MODE_16 || mode == RatioMode.MODE_18) {

			height = width * 9 / 16;

		} else if (mode == RatioMode.MODE_12) {

			height = width * 8 / 5;

		} else if (mode == RatioMode.MODE_15) {

			height = width * 8 / 5;
		}
		else if (mode == RatioMode.MODE_17) {

			height = width * 4 / 3;
		}
		else if (mode == RatioMode.MODE_20 || mode == RatioMode.MODE_21) {

			height = width * 9 / 16;
		}
		
		return height;
	}
	
	
	/**
	 * Integer codes passed as the mode argument to both scale methods; each constant equals the
	 * number in its name.
	 */
	public static class RatioMode {
		public static final int MODE_0 = 0;
		public static final int MODE_1 = 1;
		public static final int MODE_2 = 2;
		public static final int MODE_3 = 3;
		public static final int MODE_4 = 4;
		public static final int MODE_5 = 5;
		public static final int MODE_6 = 6;
		public static final int MODE_7 = 7;
		public static final int MODE_8 = 8;
		public static final int MODE_9 = 9;
		public static final int MODE_10 = 10;
		public static final int MODE_11 = 11;
		public static final int MODE_12 = 12;
		
		public static final int MODE_13 = 13;
		public static final int MODE_14 = 14;
		public static final int MODE_15 = 15;
		public static final int MODE_17 = 17;
		public static final int MODE_16 = 16;
		public static final int MODE_19 = 19;
		public static final int MODE_18 = 18;
		public static final int MODE_20 = 20;
		public static final int MODE_21 = 21;
		public static final int MODE_22 = 22;
		
		public static final int MODE_101 = 101;

		
	};
	
	/**
	 * An inner non-static class that only holds playback state codes; as compile-time constants
	 * they are read through the class name without any instance.
	 */
	public class PlayState {

		public static final int STATE_IDLE = 0;
		public static final int STATE_PLAYING = 1;
		public static final int STATE_STOPPED = 2;
	}
	
	public static final String BG_SUFFIX = ".bg";
	public static final String BGM_SUFFIX = ".bgm";
	
	public static final String DETAIL_URL = "http://zhushou.360.cn/detail/index/soft_id/2876849";
	/** Content server base; a setting, read at each download, that runs point at this machine. */
	public static String DOWNLOAD_BASE_URL = "http://203.0.113.10/download/";
	/**
	 * Built once when the class loads, so later assignments to DOWNLOAD_BASE_URL do not change
	 * this value.
	 */
	public static final String RECOMMEND_URL = DOWNLOAD_BASE_URL + "recommend_android/";
	public static final int DEFAULT_LIMIT = 100;
	
	public static final int MAX_WIDTH = 800;
	public static final int MAX_HEIGHT = 800;
	
	public static final int MIN_COUNT = 10;
	public static final int MAX_COUNT = 100;
	public static final int DEFAULT_COUNT = 20;
	
	public static final int MODE_TWO = 2;
	public static final int MODE_ONE = 1;
	public static final int MODE_ZERO = 0;
	
	/**
	 * Distinct codes from 1000 to 1005, so a handler can switch on them without collisions.
	 */
	public final static int MSG_PROGRESS = 1000;
	public final static int MSG_DONE = 1005;
	public static final int MSG_ERROR = 1001;
	public static final int MSG_CANCEL = 1002;
	public static final int MSG_SAVE = 1003;
	public static final int MSG_SHARE = 1004;

	public static final String APP_FOLDER = "bobotexiao";
	public static final String TEMPLATE_DIR = "template";
	public static final String TEMPLATE_FILE = "template.so";
	public static final String PHOTOALBUM_DIR = "photoalbum";
	public static final String PHOTOALBUM_FILE = "photoalbom.so";
	public static final String MUSIC_DIR = "music";
	public static final String MYMS_DIR = "MYMS";

	public static final boolean DEBUG_ENABLED = true;
	
	/**
	 * Read once at class load; every path getter below concatenates from this value, so
	 * reassigning it changes all later paths.
	 */
	public static String externalRoot = Environment.getExternalStorageDirectory().getPath();
	
	public static String getTemplatePath() {
		
		return externalRoot + "/" + APP_FOLDER + "/" + TEMPLATE_FILE;
	}
	
	public static String getPhotoAlbumPath() {
		
		return externalRoot + "/" + APP_FOLDER + "/" + PHOTOALBUM_FILE;
	}
	
	public static String getMymsDirectory() {
		
		// Lives under the shared DCIM folder of external storage, not under the app folder.
		return externalRoot + "/" + "DCIM" + "/" + MYMS_DIR;
	}
	
	/**
	 * ensureDirectory creates one level per call, so each parent is made before its child: the
	 * template folder comes before photoframe inside it, and DCIM must already exist for MYMS. The
	 * results are ignored.
	 */
	public static void createDirectories() {
		
		FileUtils.ensureDirectory(externalRoot + "/" + APP_FOLDER);
		FileUtils.ensureDirectory(externalRoot + "/" + APP_FOLDER + "/" + TEMPLATE_DIR);
		FileUtils.ensureDirectory(externalRoot + "/" + APP_FOLDER + "/" + PHOTOALBUM_DIR);
		FileUtils.ensureDirectory(externalRoot + "/" + APP_FOLDER + "/" + MUSIC_DIR);
		FileUtils.ensureDirectory(externalRoot + "/" + "DCIM" + "/" + MYMS_DIR);
		FileUtils.ensureDirectory(getPhotoFramePath());	
		FileUtils.ensureDirectory(getFileCatchPath());	
	}
	
	public static final String TEMPLATE_INFO_FILE = "templateinfo.so";
	
	public static String getTemplateInfoPath() {
		
		return externalRoot + "/" + APP_FOLDER + "/" + TEMPLATE_DIR + "/" + TEMPLATE_INFO_FILE;
	}
	
	public static String getPhotoFramePath() {
		
		// No separator is added because getTemplateDirPath already ends with a slash, giving
		// .../template/photoframe.
		return getTemplateDirPath() + "photoframe";
	}

	public static final String VIDEO_INFO_DIR = "myvideoinfo";
	public static final String EDIT_PHOTO_LIST_DIR = "myeditphotolist";
	public static final String PICTURE_DIR = "picture";
	public static final String RECOMMEND_DIR = "recommend";
	public static final String FILE_CATCH_DIR = "filecatch";
	
	public static String getVideoInfoPath() {
		
		return externalRoot + "/" + APP_FOLDER + "/" + VIDEO_INFO_DIR;
	}
	
	public static String getEditPhotoListPath() {
		
		return externalRoot + "/" + APP_FOLDER + "/" + EDIT_PHOTO_LIST_DIR;
	}
	
	public static String getMusicPath() {
		
		return externalRoot + "/" + APP_FOLDER + "/" + MUSIC_DIR;
	}
	
	public static String getPicturePath() {
		
		return externalRoot + "/" + APP_FOLDER + "/" + PICTURE_DIR;
	}
	
	public static String getTemplateDirPath() {
		
		return externalRoot + "/" + APP_FOLDER + "/" + TEMPLATE_DIR + "/";
	}
	
	public static String getRecommendPath() {
		
		return externalRoot + "/" + APP_FOLDER + "/" + RECOMMEND_DIR;
	}
	
	public static String getFileCatchPath() {
		
		return externalRoot + "/" + APP_FOLDER + "/" + FILE_CATCH_DIR;
	}
	
	/**
	 * Only asks the VM to collect; when or whether it runs is up to the runtime.
	 */
	public static void collectGarbage() {
		
		System.gc();
	}
}
