/*
 * Drives a native speed-change job on a pair of file paths through one int handle kept in
 * nativeHandle. runSpeedChange creates the handle, pushes the parameters, opens the files and
 * starts the job. stopAndRelease stops, closes and deletes the job, then zeroes the handle.
 * Callers check the handle for zero before each native step. Values meant for the native side must
 * be set before runSpeedChange, because parameters are pushed only once, right after create.
 */
package com.zl.nuitest.demo;

import com.b.log.LogUtil;

public class NativeAveEditChangeSpeed {

    //常量
    public static final int PARAM_KEY_ONE = 1;
    public static final int PARAM_KEY_TWO = 2;
    public static final int PARAM_KEY_GET = 14;
    public static final int PARAM_KEY_SPEED = 23;

    /**
     * Zero means no native instance exists. createHandle sets it and stopAndRelease clears it.
     */
    private int nativeHandle = 0;
    /**
     * Sent under PARAM_KEY_ONE and PARAM_KEY_TWO in runSpeedChange.
     */
    private int paramOneValue = 0;
    private int paramTwoValue = 0;
    private int extraValue = 0; //额外
    /**
     * Reaches the native side only when runSpeedChange pushes it under PARAM_KEY_SPEED.
     */
    private int speedValue = 0; //变速倍数
    private int outputValue = 0; // read back through PARAM_KEY_GET, set to 256 on release

    private boolean stopRequested = false;

    private String label = null;

    static {
        // library always holds the name being loaded, so the failure log names the library that
        // failed. Loading stops at the first failure and the error is swallowed, so later native
        // calls fail with UnsatisfiedLinkError. TranscodingJni loads last, after dynload,
        // WeaverVideoCodec and AVNui.
        String library = "TranscodingJni";
        try {
            library = "dynload";
            System.loadLibrary(library);
            library = "WeaverVideoCodec";
            System.loadLibrary(library);
            library = "AVNui";
            System.loadLibrary(library);

            library = "TranscodingJni";
            System.loadLibrary(library);
            LogUtil.error("cxx", "System.loadLibrary after  - " + library);
        } catch (UnsatisfiedLinkError e) {
            LogUtil.error("cxx", "System.loadLibrary error!!!! - " + library);
        }
    }

    //设置变速倍速
    public int setSpeedValue(int value) {
        speedValue = value;
        return 0;

    }

    public int setExtraValue(int value) {
        extraValue = value;
        return 0;

    }

    /**
     * Reads PARAM_KEY_GET into a one-slot array. getNativeParam always returns 0, so the field is
     * refreshed exactly when a handle exists. Otherwise the cached value comes back: 0 after
     * runSpeedChange resets it, or 256 after stopAndRelease.
     */
    public int getOutputValue() {

        int[] values = new int[1];
        int  val=getNativeParam(PARAM_KEY_GET, values);
        if (val >= 0 && nativeHandle != 0) {
            outputValue=values[0];
        }
        return outputValue;
    }

    /**
     * Speed must be set before the native call is created; only values set beforehand reach the
     * native side. Each step runs only if create returned a nonzero handle, and start only after a
     * successful open. The result is from the last step that ran, so an open failure is returned.
     */
    public int runSpeedChange(String inputFile, String outputFile) {
        LogUtil.error("hb", "Start AVEEDIT_ChangeSpeedStart[00]");

        int iResult = 0;

        // Cleared so that a read before the native side reports anything gives 0, not the 256 left
        // by an earlier release.
        outputValue = 0;
        // If create yields 0, none of the later steps run and 0 is returned.
        nativeHandle = createHandle();
        if (nativeHandle != 0) {
            LogUtil.error("hb", "Start SetParam[00]");
            setNativeParam(PARAM_KEY_ONE, paramOneValue);
            setNativeParam(PARAM_KEY_TWO, paramTwoValue);
            // setNativeParam always returns 0, so the open result that follows decides whether
            // start runs.
            iResult = setNativeParam(PARAM_KEY_SPEED, speedValue);
            LogUtil.error("hb", "Start SetParam[99]");
        }

        if (nativeHandle != 0) {
            LogUtil.error("hb", "Start ChangeSpeedOpen[00]");
            iResult = openNative(inputFile, outputFile);
            LogUtil.error("hb", "Start ChangeSpeedOpen[99]");
        }

        if (nativeHandle != 0) {
            stopRequested = false;
        }

        if (nativeHandle != 0 && iResult == 0) {
            LogUtil.error("hb", "Start ChangeSpeedStart [00]");
            iResult = startNative();
            LogUtil.error("hb", "Start ChangeSpeedStart [99]");
        }

        LogUtil.error("hb", "Start AVEEDIT_ChangeSpeedStart[99]");
        return iResult;
    }

    /**
     * Stops, closes and deletes in that order, and returns only the delete result. Zeroing the
     * handle makes a second call do nothing and return 0.
     */
    public int stopAndRelease() {
        stopRequested = true;
        int iResult = 0;
        if (nativeHandle != 0) {
            stopNative();
            closeNative();
            iResult = deleteNative();

            outputValue = 256;
            nativeHandle = 0;
        }
        return iResult;
    }

    private int createHandle() {
        LogUtil.error("AVE_LOG_hb", "NativeAveEditChangeSpeed.AVEEdit_ChangeSpeedCreate [00]");
        // Assigns the field itself as well as returning the handle.
        nativeHandle = NativeEditChangeSpeedCreate();
        LogUtil.error("AVE_LOG_hb", "NativeAveEditChangeSpeed.AVEEdit_ChangeSpeedCreate [99]");
        return nativeHandle;
    }

    private int openNative(String inpath, String outpath) {
        LogUtil.error("AVE_LOG_hb", "NativeAveEditChangeSpeed.AVEEdit_ChangeSpeedOpen [00]");
        int iResult = NativeEditChangeSpeedOpen(nativeHandle, inpath, outpath);
        LogUtil.error("AVE_LOG_hb", "NativeAveEditChangeSpeed.AVEEdit_ChangeSpeedOpen [99]");
        return iResult;
    }

    private int startNative() {
        LogUtil.error("AVE_LOG_hb", "NativeAveEditChangeSpeed.AVEEdit_ChangeSpeedStart [00]");
        int iResult = NativeEditChangeSpeedStart(nativeHandle);
        LogUtil.error("AVE_LOG_hb", "NativeAveEditChangeSpeed.AVEEdit_ChangeSpeedStart [99]");
        return iResult;
    }

    /**
     * Public, unlike the other steps; it passes nativeHandle as it is.
     */
    public int stopNative() {
        LogUtil.error("AVE_LOG_hb", "NativeAveEditChangeSpeed.AVEEdit_ChangeSpeedStop [00]");
        int iResult = NativeEditChangeSpeedStop(nativeHandle);
        LogUtil.error("AVE_LOG_hb", "NativeAveEditChangeSpeed.AVEEdit_ChangeSpeedStop [99]");
        return iResult;
    }

    private int closeNative() {
        LogUtil.error("AVE_LOG_hb", "NativeAveEditChangeSpeed.AVEEdit_ChangeSpeedClose [00]");
        int iResult = NativeEditChangeSpeedClose(nativeHandle);
        LogUtil.error("AVE_LOG_hb", "NativeAveEditChangeSpeed.AVEEdit_ChangeSpeedClose [99]");
        return iResult;
    }

    private int deleteNative() {
        LogUtil.error("AVE_LOG_hb", "NativeAveEditChangeSpeed.AVEEdit_ChangeSpeedDelete [00]");
        int iResult = NativeEditChangeSpeedDelete(nativeHandle);
        LogUtil.error("AVE_LOG_hb", "NativeAveEditChangeSpeed.AVEEdit_ChangeSpeedDelete [99]");
        return iResult;
    }

    // the native result is ignored, always returns 0
    private int setNativeParam(int iParam_name, int iParam_value) {
        LogUtil.error("AVE_LOG_hb", "NativeAveEditChangeSpeed.AVEEdit_ChangeSpeedSetParam [00]");
        if (nativeHandle != 0) {
            NativeEditChangeSpeedSetParam(nativeHandle, iParam_name, iParam_value);
        }
        LogUtil.error("AVE_LOG_lly", "NativeAveEditChangeSpeed.AVEEdit_ChangeSpeedSetParam [99] = " + iParam_value);
        return 0;

    }

    // the native result is ignored, always returns 0
    private int getNativeParam(int iParam_name, int []iParam_value) {
        LogUtil.error("AVE_LOG_hb", "NativeAveEditChangeSpeed.AVEEdit_ChangeSpeedGetParam [00]");
        // Without a handle values[0] is left untouched, so getOutputValue keeps its cached value.
        if (nativeHandle != 0) {
            NativeEditChangeSpeedGetParam(nativeHandle, iParam_name, iParam_value);
        }
        LogUtil.error("AVE_LOG_hb", "NativeAveEditChangeSpeed.AVEEdit_ChangeSpeedGetParam [99]");
        return 0;

    }

    /**
     * Every native entry point is static and takes the handle explicitly, so the instance holds no
     * other native state.
     */
    private native static int NativeEditChangeSpeedCreate();

    private native static int NativeEditChangeSpeedGetParam(int nativeHandle, int iParam_name, int[] value);

    private native static int NativeEditChangeSpeedSetParam(int nativeHandle, int iParam_name, int iParam_value);

    private native static int NativeEditChangeSpeedOpen(int nativeHandle, String inFilename, String outFilename);

    private native static int NativeEditChangeSpeedStart(int nativeHandle);

    private native static int NativeEditChangeSpeedStop(int nativeHandle);

    private native static int NativeEditChangeSpeedClose(int nativeHandle);

    private native static int NativeEditChangeSpeedDelete(int nativeHandle);
}
