/*
 * Drives a native recorder through JNI. Setters store settings in fields, and start creates a
 * native handle, sends the settings as key/value parameters, opens the output file and, if opening
 * returned 0, starts recording. Video and audio frames are pushed with timestamps rebased so the
 * first frame is time 0 and paused time is skipped. stop stops, closes and deletes the handle.
 * Every native call is guarded by a nonzero handle, so calls before start or after stop do
 * nothing.
 */
package com.zl.nuitest.demo;

import com.b.log.LogUtil;

public class NativeAveRecordfoo {

    static {
        // Each name is set before its load, so a failure logs the library that failed and skips
        // the rest; the error is not rethrown, so later native calls throw UnsatisfiedLinkError.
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

    /**
     * Keys for NativeRecordSetParam, sent as one batch by start.
     */
    public static final int KEY_WIDTH = 1;
    public static final int KEY_HEIGHT = 2;
    public static final int KEY_FRAME_RATE = 3;
    public static final int KEY_RESERVED_4 = 4;
    public static final int KEY_RESERVED_5 = 5;
    public static final int KEY_VIDEO_BUFFER_SIZE = 6;
    public static final int KEY_ENCODE_MODE = 7;
    public static final int KEY_ROTATION_ANGLE = 8;
    public static final int KEY_AUDIO_BUFFER_SIZE = 9;
    public static final int KEY_SAMPLE_RATE = 10;
    public static final int KEY_AUDIO_CHANNELS = 11;
    public static final int KEY_ENABLE = 12;
    public static final int KEY_CAPTURE_WIDTH = 101;
    public static final int KEY_CAPTURE_HEIGHT = 102;

    public static final int KEY_RESERVED_50 = 50;
    /**
     * Same value as KEY_AUDIO_CHANNELS.
     */
    public static final int KEY_RESERVED_11 = 11;

    private int nativeHandle = 0;
    /**
     * True until start obtains a handle, which keeps the push methods idle.
     */
    private boolean paused = true;
    private int captureWidth = 640;
    private int captureHeight = 480;
    private int frameWidth = 480;
    private int frameHeight = 480;
    private int frameRate = 15;
    private int quality = 17;
    private int rotationStart = 90;
    private int rotationEnd = 0;
    private int encodeMode = 1;
    private int audioChannels = 1;
    private int sampleRate = 16000;
    private int volume = 50;
    private int videoFrameCount = 0;
    private int audioFrameCount = 0;
    private int audioSampleCount = 0;
    private int progress = 0;
    /**
     * Holds the first frame's time plus the paused time since then; subtracted from every pushed
     * timestamp.
     */
    private long pauseOffset = 0;
    private long pauseStartTime = 0;

    /**
     * Setters only store values; start reads them, so a change takes effect at the next start.
     */
    @SuppressWarnings("unused")
    public int setCaptureSize(int width, int height) {
        captureWidth = width;
        captureHeight = height;
        return 0;
    }

    @SuppressWarnings("unused")
    public int setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
        return 0;
    }

    @SuppressWarnings("unused")
    public int setFrameRate(int rate) {
        frameRate = rate;
        return 0;
    }

    @SuppressWarnings("unused")
    public int setQuality(int level) {
        quality = level;
        return 0;
    }

    @SuppressWarnings("unused")
    public int setRotationStart(int degree) {
        rotationStart = degree;
        return 0;
    }

    @SuppressWarnings("unused")
    public int setRotationEnd(int degree) {
        rotationEnd = degree;
        return 0;
    }

    @SuppressWarnings("unused")
    public int setAudioChannels(int count) {
        audioChannels = count;
        return 0;
    }

    @SuppressWarnings("unused")
    public int setSampleRate(int rate) {
        sampleRate = rate;
        return 0;
    }

    @SuppressWarnings("unused")
    public int setVolume(int level) {
        volume = level;
        return 0;
    }

    public int start(String filename) {
        LogUtil.error("cxx", "Start NativeRecordCreate");
        progress = 0;
        videoFrameCount = 0;
        audioFrameCount = 0;
        nativeHandle = NativeRecordCreate();
        // Result lies in 1..360: defaults 0 - 90 give 270, and equal values give 360.
        int rotationAngle = rotationEnd - rotationStart;
        if (rotationAngle <= 0) {
            rotationAngle += 360;
        }

        int resultCode = 0;
        if (nativeHandle != 0) {
            LogUtil.error("cxx", "Start SetParam[00]");
            setParam(KEY_ENABLE, 1);
            setParam(KEY_CAPTURE_WIDTH, captureWidth);
            setParam(KEY_CAPTURE_HEIGHT, captureHeight);
            setParam(KEY_WIDTH, frameWidth);
            setParam(KEY_HEIGHT, frameHeight);
            setParam(KEY_FRAME_RATE, frameRate);
            // Defaults give 480 * 480 * 15 = 3,456,000; the int product with the factor 8 must
            // stay under Integer.MAX_VALUE.
            setParam(KEY_VIDEO_BUFFER_SIZE, frameWidth * frameHeight * frameRate * 8 / 8);
            // Defaults give 16,000 * 1 * 2 = 32,000.
            setParam(KEY_AUDIO_BUFFER_SIZE, sampleRate * audioChannels * 2 * 8 / 8);
            setParam(KEY_SAMPLE_RATE, sampleRate);
            setParam(KEY_ENCODE_MODE, encodeMode);
            setParam(KEY_ROTATION_ANGLE, rotationAngle);
            // setParam always returns 0, so resultCode stays 0 here.
            resultCode = setParam(KEY_AUDIO_CHANNELS, audioChannels);
            LogUtil.error("cxx", "Start SetParam[99]");
        }

        if (nativeHandle != 0) {
            LogUtil.error("cxx", "Start NativeRecordOpen[00]");
            resultCode = NativeRecordOpen(nativeHandle, filename);
            LogUtil.error("cxx", "Start NativeRecordOpen[99]");
        }

        if (nativeHandle != 0) {
            paused = false;
        }

        // Starts recording only if NativeRecordOpen returned 0; otherwise start returns the open
        // code. If creation gave handle 0, every step is skipped and 0 is returned.
        if (nativeHandle != 0 && resultCode == 0) {
            LogUtil.error("cxx", "Start NativeRecordStart [00]");
            resultCode = NativeRecordStart(nativeHandle);
            LogUtil.error("cxx", "Start NativeRecordStart [99]");
        }

        LogUtil.error("cxx", "Start [99]");

        return resultCode;
    }

    /**
     * Stop, close, then delete; the handle is zeroed last, so a repeat call returns 0 and
     * getProgress returns the cached 0x100.
     */
    public int stop() {
        paused = true;
        int resultCode = 0;
        if (nativeHandle != 0) {
            NativeRecordStop(nativeHandle);
            NativeRecordClose(nativeHandle);
            resultCode = NativeRecordDelete(nativeHandle);
            progress = 0x100;
            nativeHandle = 0;
        }
        return resultCode;
    }

    /**
     * Ignored without a handle or when unchanged. Resuming adds the paused span: paused at 10,000
     * ms and resumed at 12,500 ms adds 2,500 to pauseOffset.
     */
    public int setPaused(boolean value) {
        if (nativeHandle != 0 && paused != value) {
            if (value) {
                pauseStartTime = System.currentTimeMillis();
            } else {
                pauseOffset += (System.currentTimeMillis() - pauseStartTime);
            }
            paused = value;
        }
        return 0;
    }

    public int pushVideoFrame(byte[] data, long time) {
        int resultCode = 0;
        if (nativeHandle != 0 && !paused) {
            // The first frame of either kind becomes time 0.
            if (videoFrameCount == 0 && audioFrameCount == 0) {
                pauseOffset = time;
            }
            // A first frame at 5,000 ms sets the base and is sent as 0; the next at 5,066 goes out
            // as 66.
            time -= pauseOffset;
        }
        if (nativeHandle != 0 && !paused) {
            resultCode = NativeRecordPushVideoFrame(nativeHandle, data, time);
            ++videoFrameCount;
            LogUtil.error("cxx", "java video frames=" + videoFrameCount + "time=" + time);
        }
        return resultCode;
    }

    public int pushAudioFrame(short[] data, int samples, long time) {
        if (nativeHandle != 0 && !paused) {
            // Shifts back by samples * 1000 / audioChannels / sampleRate / 2 in integer math,
            // clamped at 0: 1,024 mono samples at 16,000 Hz give 64, then 32 ms. It runs before
            // the base check, so an audio-first stream is based on the shifted time.
            time -= (samples * 1000 / audioChannels / sampleRate / 2);
            if (time < 0) {
                time = 0;
            }
        }
        if (nativeHandle != 0 && !paused) {
            if (videoFrameCount == 0 && audioFrameCount == 0) {
                pauseOffset = time;
            }
            time -= pauseOffset;
        }
        int resultCode = 0;
        if (nativeHandle != 0 && !paused) {
            resultCode = NativeRecordPushAudioFrame(nativeHandle, data, samples, time);
            ++audioFrameCount;
            // Feeds only the log line; start does not reset it.
            audioSampleCount += samples;
            LogUtil.error("cxx", "java audio frames=" + audioFrameCount + "-" + audioSampleCount + "time=" + time);
        }
        return resultCode;
    }

    /**
     * Discards the native result and returns 0.
     */
    private int setParam(int key, int value) {
        if (nativeHandle != 0) {
            NativeRecordSetParam(nativeHandle, key, value);
        }
        return 0;
    }

    /**
     * Live native value while a handle exists; otherwise the cached one.
     */
    public int getProgress() {
        if (nativeHandle != 0) {
            progress = NativeRecordGetPercent(nativeHandle);
        }
        return progress;
    }

    /**
     * Returns the handle; start treats 0 as failure.
     */
    private static native int NativeRecordCreate();

    private static native int NativeRecordDelete(int handle);

    private static native int NativeRecordOpen(int handle, String filename);

    private static native int NativeRecordClose(int handle);

    private static native int NativeRecordStart(int handle);

    private static native int NativeRecordStop(int handle);

    private static native int NativeRecordPushVideoFrame(int handle, byte[] data, long time);

    private static native int NativeRecordPushAudioFrame(int handle, short[] data, int samples, long time);

    private static native int NativeRecordSetParam(int handle, int key, int value);

    private static native int NativeRecordGetPercent(int handle);
}
