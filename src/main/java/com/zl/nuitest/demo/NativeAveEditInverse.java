/*
 * Drives a native audio/video "inverse" engine through an int handle kept in this object. Callers
 * set dimensions, the reverse flag and an output path, then start creates the native instance,
 * pushes those settings as numbered params, opens the input, sync and output paths and starts it.
 * While it runs, readValue polls param 14, and getVideoFrame and getAudioFrame pull frames,
 * retrying once with a buffer of the size the native side reports. stop stops, closes and deletes
 * the instance, then clears the handle. setParam, getParam and the frame readers check the handle
 * themselves, and start and stop check it before the other native calls.
 */
package com.zl.nuitest.demo;

import com.b.log.LogUtil;

public class NativeAveEditInverse {
    /**
     * Param ids passed to the native set/get calls. In this class only WIDTH, HEIGHT, 50, 52 and
     * 53 are written (by start), and 14 is read (by readValue).
     */
    public static final int PARAM_WIDTH = 1;
    public static final int PARAM_HEIGHT = 2;
    public static final int PARAM_12 = 12;
    public static final int PARAM_13 = 13;
    public static final int PARAM_14 = 14;
    public static final int PARAM_15 = 15;
    public static final int PARAM_16 = 16;
    public static final int PARAM_17 = 17;
    public static final int PARAM_18 = 18;
    public static final int PARAM_19 = 19;
    public static final int PARAM_20 = 20;
    public static final int PARAM_50 = 50;
    public static final int PARAM_51 = 51;
    public static final int PARAM_52 = 52;
    public static final int PARAM_53 = 53;

    /**
     * Zero means no native instance. createInverse sets it and stop resets it to 0.
     */
    private int handle = 0;

    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Last good reading of param 14. start resets it to 0 and stop sets it to 256, so readValue
     * returns 256 once the instance is gone.
     */
    private int lastValue = 0;
    /**
     * Set false by start once a handle exists and true by stop.
     */
    private boolean stopped = false;

    private String strOutPath = null;
    private boolean bReverse = false;

    static {
        // libname is updated before each load so the catch can log which library failed. Loading
        // runs in the listed order, and a failure skips every later library.
        String libname = "dynload";
        try {
            libname = "dynload";
            System.loadLibrary(libname);
            libname = "WeaverVideoCodec";
            System.loadLibrary(libname);
            libname = "AVNui";
            System.loadLibrary(libname);
            libname = "TranscodingJni";
            System.loadLibrary(libname);
            LogUtil.error("cxx","System.loadLibrary after  - " + libname);
        } catch (UnsatisfiedLinkError e) {
            LogUtil.error("cxx", "System.loadLibrary error!!!! - " + libname);
        }
    }

    /**
     * Only stored. The values reach the native side at the next start.
     */
    public int setDimensions(int nWidth, int nHeight) {
        mWidth = nWidth;
        mHeight = nHeight;

        return 0;
    }

    /**
     * Stored for the next start, which turns it into params 50, 52 and 53.
     */
    public int setReverse(boolean bReverse) {
        this.bReverse = bReverse;

        return 0;
    }

    /**
     * getParam returns 0 without touching nValue when there is no handle, so nValue[0] stays 0.
     * The handle check keeps that 0 from overwriting lastValue, so after stop this still returns
     * 256.
     */
    public int readValue() {
        int[] nValue = new int[1];
        int ret = getParam(PARAM_14, nValue);
        if (ret >= 0 && this.handle != 0) {
            lastValue = nValue[0];
        }

        return lastValue;
    }

    /**
     * Stored for the next start. If never set, null is passed to the native open.
     */
    public int setOutputPath(String outputPath) {
        this.strOutPath = outputPath;

        return 0;
    }

    /**
     * Dimensions, reverse flag and output path must be set before this call, since they are only
     * pushed to the native side here. Each later step runs only while a handle exists, and start
     * only after a successful open; the result is that of the last step run, and 0 if creation
     * failed.
     */
    public int start(String inFilePath, String syncFilePath) {
        LogUtil.error("cxx", "Start AVEEDIT_InverseStart[00]");
        int ret = 0;
        lastValue = 0;
        // createInverse already assigns this.handle, so this assignment stores the same value
        // again.
        this.handle = this.createInverse();
        if (this.handle != 0) {
            LogUtil.error("cxx", "Start SetParam[00]");
            this.setParam(PARAM_WIDTH, this.mWidth);
            this.setParam(PARAM_HEIGHT, this.mHeight);
            // If bReverse is true, params 50, 52 and 53 become 0, 1 and 1. If false, they become
            // 1, 0 and 0. Only the result of setting param 53 is kept in ret.
            this.setParam(PARAM_50, bReverse?0:1);
            this.setParam(PARAM_52, bReverse?1:0);
            ret = this.setParam(PARAM_53, bReverse?1:0);
            LogUtil.error("cxx", "Start SetParam[99]");
        }

        if (this.handle != 0) {
            LogUtil.error("cxx", "Start InverseOpen[00]");
            // The open result replaces the setParam result in ret.
            ret = this.openInverse(inFilePath, syncFilePath, this.strOutPath);
            LogUtil.error("cxx", "Start InverseOpen[99]");
        }

        if (this.handle != 0) {
            this.stopped = false;
        }

        // Starts only if open returned exactly 0. Otherwise the open error code is returned.
        if (this.handle != 0 && ret == 0) {
            LogUtil.error("cxx", "Start InverseStart [00]");
            ret = this.startInverse();
            LogUtil.error("cxx", "Start InverseStart [99]");
        }

        LogUtil.error("cxx", "Start AVEEDIT_InverseStart[99]");

        return ret;
    }

    /**
     * Runs native stop, close and delete in that order and returns delete's result. With no handle
     * it does nothing native and returns 0, so a second call is harmless and returns 0.
     */
    public int stop() //关闭拆解
    {
        int ret = 0;

        this.stopped = true;

        if (this.handle != 0) {
            this.stopInverse();
            this.closeInverse();
            ret = this.deleteInverse();
            lastValue = 256;
            this.handle = 0;
        }

        return ret;
    }

    /////////////////////////////////////// Native Methods /////////////////////////////////////////////
    private int createInverse() {
        LogUtil.error("AVE_LOG_cxx", "NativeAveEditInverse.AVEEdit_InverseCreate [00]");
        // Sets the field here, not only in the caller, so the later wrappers use this handle.
        this.handle = NativeEditInverseCreate();
        LogUtil.error("AVE_LOG_cxx", "NativeAveEditInverse.AVEEdit_InverseCreate [99]");
        return this.handle;
    }

    private int openInverse(String srcFilePath, String syncFilePath, String outFilePath) {
        LogUtil.error("AVE_LOG_cxx", "NativeAveEditInverse.AVEEdit_InverseOpen [00]");
        int ret = NativeEditInverseOpen(this.handle, srcFilePath, syncFilePath, outFilePath);
        LogUtil.error("AVE_LOG_cxx", "NativeAveEditInverse.AVEEdit_InverseOpen [99]");
        return ret;
    }

    private int startInverse() {
        LogUtil.error("AVE_LOG_cxx", "NativeAveEditInverse.AVEEdit_InverseStart [00]");
        int ret = NativeEditInverseStart(this.handle);
        LogUtil.error("AVE_LOG_cxx", "NativeAveEditInverse.AVEEdit_InverseStart [99]");
        return ret;
    }

    /**
     * Public and passes the current handle without checking it. Within the class it is only
     * reached from stop, after that method's handle check.
     */
    public int stopInverse() {
        LogUtil.error("AVE_LOG_cxx", "NativeAveEditInverse.AVEEdit_InverseStop [00]");
        int ret = NativeEditInverseStop(this.handle);
        LogUtil.error("AVE_LOG_cxx", "NativeAveEditInverse.AVEEdit_InverseStop [99]");
        return ret;
    }

    private int closeInverse() {
        LogUtil.error("AVE_LOG_cxx", "NativeAveEditInverse.AVEEdit_InverseClose [00]");
        int ret = NativeEditInverseClose(this.handle);
        LogUtil.error("AVE_LOG_cxx", "NativeAveEditInverse.AVEEdit_InverseClose [99]");
        return ret;
    }

    /**
     * Reached only from stop, after the handle check. Its return value becomes stop's result.
     */
    private int deleteInverse() //结束拆解
    {
        LogUtil.error("AVE_LOG_cxx", "NativeAveEditInverse.AVEEdit_InverseDelete [00]");
        int ret = NativeEditInverseDelete(this.handle);
        LogUtil.error("AVE_LOG_cxx", "NativeAveEditInverse.AVEEdit_InverseDelete [99]");
        return ret;
    }

    /**
     * With no handle it skips the native call and returns 0.
     */
    private int setParam(int ParamID, int ParamVal) {
        LogUtil.error("AVE_LOG_cxx", "NativeAveEditInverse.AVEEdit_InverseSetParam [00]");
        int ret = 0;
        if (this.handle != 0) {
            ret = NativeEditInverseSetParam(this.handle, ParamID, ParamVal);
        }
        LogUtil.error("AVE_LOG_cxx", "NativeAveEditInverse.AVEEdit_InverseSetParam [99]");
        return ret;
    }

    /**
     * ParamVal is an out array. It is left untouched when there is no handle, and the method
     * returns 0.
     */
    private int getParam(int ParamID, int[] ParamVal)
    {
        LogUtil.error("AVE_LOG_cxx", "NativeAveEditInverse.AVEEdit_InverseGetParam [00]");
        int ret = 0;

        if (this.handle != 0) {
            ret = NativeEditInverseGetParam(this.handle, ParamID, ParamVal);
        }
        LogUtil.error("AVE_LOG_cxx", "NativeAveEditInverse.AVEEdit_InverseGetParam [99]");

        return ret;
    }

    /**
     * nFrameSize is in/out: it holds the buffer capacity going in, and the size the native side
     * writes coming out. The first buffer is 320*240*3 = 230400 bytes. If the first call fails and
     * reports, say, 921600, a 921600-byte buffer is allocated and the call is retried once.
     */
    public byte[] getVideoFrame(int[] w, int[] h, int TimeoutMS) {
        int[] nFrameSize = new int[1];
        byte[] frameData = new byte[320 * 240 * 3];
        nFrameSize[0] = frameData.length;

        LogUtil.error("lly", "AVE_InverseGetVideoFrame [1100]");
        int ret = this.nativeVideoFrame(frameData, nFrameSize, w, h, TimeoutMS);
        LogUtil.error("lly", "AVE_InverseGetVideoFrame [1199]" + nFrameSize[0] + " + " + frameData.length);

        // Retry with a buffer of the size reported by the native side
        if ((ret < 0) && (nFrameSize[0] > 0) && (frameData.length != nFrameSize[0])) {
            LogUtil.error("lly", "AVE_InverseGetVideoFrame [2200]");
            frameData = new byte[nFrameSize[0]];
            ret = this.nativeVideoFrame(frameData, nFrameSize, w, h, TimeoutMS);
            LogUtil.error("lly", "AVE_InverseGetVideoFrame [2299]");
        }

        // Returns null if the final call failed or reported a non-positive width or height.
        if ((ret < 0) || (w[0] <= 0) || (h[0] <= 0) || (frameData.length <= 0)) {
            LogUtil.error("lly", "ret=" + ret + "width=" + w[0] + "height=" + h[0]);
            frameData = null;
        }

        return frameData;
    }

    /**
     * The capacity passed is in bytes: 2048 shorts is 4096 bytes. If the call fails and reports
     * 8192 bytes, a 4096-short buffer is allocated and the call is retried once.
     */
    public short[] getAudioFrame(int nChannels, int nSamplerate, int TimeoutMS) {
        int[] nFrameSize = new int[1];
        short[] audioData = new short[1024 * 2];
        nFrameSize[0] = audioData.length * 2;

        LogUtil.error("cxx", "AVE_InverseGetAudioFrame [1100]");
        int ret = this.nativeAudioFrame(audioData, nFrameSize, nChannels, nSamplerate, TimeoutMS);
        LogUtil.error("cxx", "AVE_InverseGetAudioFrame [1199]" + nFrameSize[0] + " + " + audioData.length);
        // Frame size is in bytes; retry with a buffer of the reported size
        if ((ret < 0) && (nFrameSize[0] > 0) && (audioData.length != (nFrameSize[0] / 2))) {
            LogUtil.error("cxx", "AVE_InverseGetAudioFrame [2200]");
            audioData = new short[nFrameSize[0] / 2];
            ret = this.nativeAudioFrame(audioData, nFrameSize, nChannels, nSamplerate, TimeoutMS);
            LogUtil.error("cxx", "AVE_InverseGetAudioFrame [2299]");
        }

        // nChannels and nSamplerate are the caller's own arguments. They are checked only after
        // the native call, so non-positive values still reach the native side before null is
        // returned.
        if ((ret < 0) || (nChannels <= 0) || (nSamplerate <= 0) || (audioData.length <= 0)) {
            LogUtil.error("cxx", "ret=" + ret + "channel=" + nChannels + "sample_rate=" + nSamplerate);
            audioData = null;
        }

        return audioData;
    }

    /**
     * With no handle it zeroes the size, width and height and returns -1. The retry in
     * getVideoFrame then does not run (size 0), and the result is null.
     */
    private int nativeVideoFrame(byte[] videoFrame, int[] videoFrameSize, int[] w, int[] h, int TimeoutMS) {
        int nRet = 0;

        if (this.handle != 0) {
            LogUtil.error("AVE_LOG_zl", "InverseGetVideoFrame[00]" + videoFrameSize[0]);
            nRet = NativeEditInverseGetVideoFrame(this.handle, videoFrame, videoFrameSize, w, h, TimeoutMS);
            LogUtil.error("AVE_LOG_zl", "InverseGetVideoFrame[22]" + videoFrameSize[0]);
        } else {
            LogUtil.error("AVE_LOG_zl", "InverseGetVideoFrame[33]");
            videoFrameSize[0] = 0;
            w[0] = 0;
            h[0] = 0;
            nRet = -1;
            LogUtil.error("AVE_LOG_zl", "InverseGetVideoFrame[44]");
        }

        return nRet;
    }

    /**
     * With no handle it sets the size to 0 and returns -1, so getAudioFrame skips the retry and
     * returns null.
     */
    private int nativeAudioFrame(short[] audioFrame, int[] audioFrameSize, int nChannels, int nSamplerate, int TimeoutMS) {
        int nRet = 0;

        if (this.handle != 0) {
            nRet = NativeEditInverseGetAudioFrame(this.handle, audioFrame, audioFrameSize, nChannels, nSamplerate, TimeoutMS);
        } else {
            audioFrameSize[0] = 0;
            nRet = -1;
        }

        return nRet;
    }

    /**
     * The native entry points are static and get the handle from the caller. Per-instance engine
     * state is reached only through the handle field.
     */
    private static native int NativeEditInverseClose(int handle);

    private static native int NativeEditInverseCreate();

    private static native int NativeEditInverseDelete(int handle);

    private static native int NativeEditInverseGetAudioFrame(int handle, short[] audioFrame, int[] audioFrameSize, int channel, int sample_rate, int timeoutMs);

    private static native int NativeEditInverseGetParam(int handle, int paramId, int[] paramVal);

    /**
     * The frame readers pass w and h as one-element out arrays that the native call fills with the
     * frame's width and height.
     */
    private static native int NativeEditInverseGetVideoFrame(int handle, byte[] videoFrame, int[] videoFrameSize, int[] w, int[] h, int timeoutMs);

    private static native int NativeEditInverseOpen(int handle, String srcFilePath, String syncFilePath, String outFilePath);

    private static native int NativeEditInverseSetParam(int handle, int paramId, int paramVal);

    private static native int NativeEditInverseStart(int handle);

    private static native int NativeEditInverseStop(int handle);
}
