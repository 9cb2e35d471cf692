package com.zl.nuitest.demo;

import com.b.log.LogUtil;

/**
 * The NUI multi-filter engine: applies a list of filters to a video with its audio, then hands
 * out the filtered frames one at a time (video as RGB565, audio as 16-bit PCM).
 */
public class NativeAveNui {

	// The same four libraries as the other NativeAve* wrappers.
	static {
		// Each library is tried on its own, so one failure doesn't stop the others from loading.
		for (String lib : new String[] {"dynload", "WeaverVideoCodec", "AVNui", "TranscodingJni"}) {
			try {
				System.loadLibrary(lib);
			} catch (UnsatisfiedLinkError e) {
				// A failed load is only logged; a native method whose library is missing throws
				// UnsatisfiedLinkError when it is called.
				LogUtil.error("cxx", "System.loadLibrary error!!!! - " + lib);
			}
		}
	}

	/**
	 * Starts filtering inputFile (video, from inStart to inEnd) and audioFile (from audioStart to
	 * audioEnd) through filterNums filters; the per-filter arrays are indexed up to filterNums.
	 * Returns 0 on success, negative on error.
	 */
	public static native int multiFilter(String inputFile, int inStart, int inEnd, String audioFile, int audioStart, int audioEnd,
			String[] filterFiles, int filterNums, int[] filterIndexs, int[] startPoints, byte[][] exRes, int[] scaleWidths,
			int[] scaleHeights, int[] durings, int[] levels, int[] extras1, int[] extras2, BundleListener listener);

	/**
	 * The next filtered audio frame, or null when none is ready; channels, rates and duration
	 * (ms) hold the frame's format.
	 */
	public static native short[] getFilterAudioFrame(int[] channels, int[] rates, int[] duration);

	/**
	 * The next filtered video frame as RGB565 (width*height*2 bytes), or null when none is ready;
	 * width, height and frameNo are filled for it.
	 */
	public static native byte[] getFilterVideoFrame(int[] width, int[] height, int[] frameNo);
}
