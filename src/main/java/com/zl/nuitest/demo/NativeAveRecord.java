/*
 * Drives a native recorder through JNI. The static block loads the native libraries, and setters
 * store capture, frame and audio settings in fields. start or startAlt creates a native handle,
 * sends those settings as key/value parameters, opens the output file and starts recording. Frames
 * are then pushed with timestamps rebased so the first frame is time 0 and paused time is left
 * out. stop or stopAndClean stops, closes and deletes the handle and zeroes it; every native call
 * is guarded by a nonzero handle, so calls before start or after stop do nothing.
 */
package com.zl.nuitest.demo;

import com.b.log.LogUtil;

public class NativeAveRecord {

    static {
        // The name is reassigned before each load, so if a load throws, the catch logs the library
        // that failed and the remaining loads are skipped. The error is logged, not rethrown, so
        // the class still initializes and the first native call then throws UnsatisfiedLinkError.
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
     * Keys for NativeRecordSetParam; start sends them in one fixed batch using the fields below.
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
     * Shares the value 11 with KEY_AUDIO_CHANNELS.
     */
    public static final int KEY_RESERVED_11 = 11;

    /**
     * Handle from NativeRecordCreate; 0 means no recorder, and every path into native code checks
     * it first.
     */
    private int nativeHandle = 0;
    /**
     * Starts true so the push methods do nothing until start obtains a handle.
     */
    private boolean paused = true;
    private int captureWidth = 640;
    private int captureHeight = 480;
    private int frameWidth = 480;
    private int frameHeight = 480;
    private int frameRate = 15;
    private int quality = 17;
    /**
     * start sends rotationEnd minus rotationStart moved into 1..360; with these defaults 0 - 90 =
     * -90 becomes 270.
     */
    private int rotationStart = 90;
    private int rotationEnd = 0;
    /**
     * No setter writes this, so start always sends 1.
     */
    private int encodeMode = 1;
    private int audioChannels = 1;
    private int sampleRate = 16000;
    private int volume = 50;
    private int videoFrameCount = 0;
    private int audioFrameCount = 0;
    private int audioSampleCount = 0;
    private int progress = 0;
    /**
     * Milliseconds subtracted from every timestamp. It holds the first frame's time plus the time
     * spent paused since then.
     */
    private long pauseOffset = 0;
    /**
     * Wall-clock time of the latest setPaused(true); read when resuming.
     */
    private long pauseStartTime = 0;

    /**
     * This and the other setters only store the value; start reads it, so a change made while
     * recording reaches the native side only at the next start.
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

    /**
     * Resetting both counters makes the next pushed frame set a new time base; pauseOffset is not
     * cleared here, but that first frame overwrites it.
     */
    public int start(String filename) {
        LogUtil.error("cxx", "Start NativeRecordCreate");
        progress = 0;
        videoFrameCount = 0;
        audioFrameCount = 0;
        nativeHandle = NativeRecordCreate();
        // Equal start and end give 0, which becomes 360 rather than 0; 0 - 270 = -270 gives 90.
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
            // Defaults give 480 * 480 * 15 = 3,456,000. The product, including the factor 8, is
            // formed in int before dividing, so it must stay under Integer.MAX_VALUE.
            setParam(KEY_VIDEO_BUFFER_SIZE, frameWidth * frameHeight * frameRate * 8 / 8);
            // Defaults give 16000 * 1 * 2 = 32,000.
            setParam(KEY_AUDIO_BUFFER_SIZE, sampleRate * audioChannels * 2 * 8 / 8);
            setParam(KEY_SAMPLE_RATE, sampleRate);
            setParam(KEY_ENCODE_MODE, encodeMode);
            setParam(KEY_ROTATION_ANGLE, rotationAngle);
            // setParam always returns 0, so this leaves resultCode at 0; the value returned comes
            // from the calls below.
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

        // Runs whatever NativeRecordOpen returned, and its code is what start returns. If
        // NativeRecordCreate returned 0, every step is skipped and start returns 0.
        if (nativeHandle != 0) {
            LogUtil.error("cxx", "Start NativeRecordStart [00]");
            resultCode = NativeRecordStart(nativeHandle);
            LogUtil.error("cxx", "Start NativeRecordStart [99]");
        }
        LogUtil.error("cxx", "Start [99]");

        return resultCode;
    }

    /**
     * Same sequence as start, except that recording begins with NativeRecordStart1 and most log
     * lines use another tag.
     */
    public int startAlt(String filename) {
        LogUtil.error("AVE_LOG_LLYY", "Start NativeRecordCreate");
        progress = 0;
        videoFrameCount = 0;
        audioFrameCount = 0;
        nativeHandle = NativeRecordCreate();
        int rotationAngle = rotationEnd - rotationStart;
        if (rotationAngle <= 0) {
            rotationAngle += 360;
        }

        int resultCode = 0;
        if (nativeHandle != 0) {
            LogUtil.error("AVE_LOG_LLYY", "Start SetParam[00]");
            setParam(KEY_ENABLE, 1);
            setParam(KEY_CAPTURE_WIDTH, captureWidth);
            setParam(KEY_CAPTURE_HEIGHT, captureHeight);
            setParam(KEY_WIDTH, frameWidth);
            setParam(KEY_HEIGHT, frameHeight);
            setParam(KEY_FRAME_RATE, frameRate);
            setParam(KEY_VIDEO_BUFFER_SIZE, frameWidth * frameHeight * frameRate * 8 / 8);
            setParam(KEY_AUDIO_BUFFER_SIZE, sampleRate * audioChannels * 2 * 8 / 8);
            setParam(KEY_SAMPLE_RATE, sampleRate);
            setParam(KEY_ENCODE_MODE, encodeMode);
            setParam(KEY_ROTATION_ANGLE, rotationAngle);
            resultCode = setParam(KEY_AUDIO_CHANNELS, audioChannels);
            LogUtil.error("AVE_LOG_LLYY", "Start SetParam[99]");
        }

        if (nativeHandle != 0) {
            LogUtil.error("cxx", "Start NativeRecordOpen[00]");
            resultCode = NativeRecordOpen(nativeHandle, filename);
            LogUtil.error("cxx", "Start NativeRecordOpen[99]");
        }

        if (nativeHandle != 0) {
            paused = false;
        }

        if (nativeHandle != 0) {
            LogUtil.error("AVE_LOG_LLYY", "Start NativeRecordStart1 [00]");
            resultCode = NativeRecordStart1(nativeHandle);
            LogUtil.error("AVE_LOG_LLYY", "Start NativeRecordStart1 [99]");
        }
        LogUtil.error("cxx", "Start [99]");

        return resultCode;
    }

    /**
     * Stop, close, then delete; the handle is zeroed last, so later calls skip native code and a
     * second stop returns 0. The result is NativeRecordDelete's code.
     */
    public int stop() {
        paused = true;
        int resultCode = 0;
        if (nativeHandle != 0) {
            NativeRecordStop(nativeHandle);
            NativeRecordClose(nativeHandle);
            resultCode = NativeRecordDelete(nativeHandle);
            // Cached so getProgress returns 0x100 once the handle is gone, until the next start
            // resets it to 0.
            progress = 0x100;
            nativeHandle = 0;
        }
        return resultCode;
    }

    /**
     * Like stop, but when isClean is true NativeRecordCleanBuffer runs on the handle before it is
     * stopped.
     */
    public int stopAndClean(boolean isClean) {
        paused = true;
        int resultCode = 0;
        if (nativeHandle != 0) {
            if(isClean){
                NativeRecordCleanBuffer(nativeHandle);
            }
            NativeRecordStop(nativeHandle);
            NativeRecordClose(nativeHandle);
            resultCode = NativeRecordDelete(nativeHandle);
            progress = 0x100;
            nativeHandle = 0;
        }
        return resultCode;
    }

    /**
     * Ignored without a handle or when the state is unchanged, so a repeated pause keeps the first
     * pauseStartTime. Example: paused at 10,000 ms and resumed at 12,500 ms adds 2,500 to
     * pauseOffset. A pause that ends before the first frame is lost, since that frame overwrites
     * pauseOffset.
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
            // The first frame of either kind sets the time base, so that frame is sent as time 0.
            if (videoFrameCount == 0 && audioFrameCount == 0) {
                pauseOffset = time;
            }
            // Example: a first frame at 5,000 sets pauseOffset to 5,000 and is sent as 0; a frame
            // at 5,066 is sent as 66.
            time -= pauseOffset;
        }
        if (nativeHandle != 0 && !paused) {
            resultCode = NativeRecordPushVideoFrame(nativeHandle, data, time);
            // Counted whatever the native call returned.
            ++videoFrameCount;
            LogUtil.error("cxx", "java video frames=" + videoFrameCount + "time=" + time);
        }
        return resultCode;
    }

    /**
     * Same timing as pushVideoFrame, with frameFlag forwarded to NativeRecordPushVideoFrame2 and
     * no per-frame log.
     */
    public int pushVideoFrameWithFlag(byte[] data, long time, int frameFlag) {
        int resultCode = 0;
        if (nativeHandle != 0 && !paused) {
            if (videoFrameCount == 0 && audioFrameCount == 0) {
                pauseOffset = time;
            }
            time -= pauseOffset;
        }
        if (nativeHandle != 0 && !paused) {
            resultCode = NativeRecordPushVideoFrame2(nativeHandle, data, time, frameFlag);
            ++videoFrameCount;
        }
        return resultCode;
    }

    /**
     * frameWidth and frameHeight here are parameters that hide the fields of the same names, so
     * each frame carries its own size and rotation and the configured values are not read.
     */
    public int pushProcessedVideoFrame(byte[] data, long time, int frameWidth, int frameHeight, int rotationAngle, int frameFlag) {
        int resultCode = 0;
        if (nativeHandle != 0 && !paused) {
            if (videoFrameCount == 0 && audioFrameCount == 0) {
                pauseOffset = time;
            }
            time -= pauseOffset;
        }
        if (nativeHandle != 0 && !paused) {
            LogUtil.error("AVE_LOG_LLYY", "PushProcessVideoFrame [00]" + "frames=" + videoFrameCount + "time=" + time);
            resultCode = NativeRecordPushProcessVideoFrame(nativeHandle, data, time, frameWidth, frameHeight, rotationAngle, frameFlag);
            ++videoFrameCount;
            LogUtil.error("AVE_LOG_LLYY", "PushProcessVideoFrame [99]" + "frames=" + videoFrameCount + "time=" + time);
        }
        return resultCode;
    }

    public int pushAudioFrame(short[] data, int samples, long time) {
        if (nativeHandle != 0 && !paused) {
            // Moves the timestamp back by samples * 1000 / audioChannels / sampleRate / 2 in
            // integer division, clamped at 0. Example: 1,024 samples, 1 channel, 16,000 Hz gives
            // 1,024,000 / 16,000 = 64, then 32 ms. A zero audioChannels or sampleRate throws
            // ArithmeticException here.
            time -= (samples * 1000 / audioChannels / sampleRate / 2);
            if (time < 0) {
                time = 0;
            }
        }
        if (nativeHandle != 0 && !paused) {
            // Runs after the shift, so when audio arrives first its shifted time becomes the base.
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
     * Drops the native result and always returns 0.
     */
    private int setParam(int key, int value) {
        if (nativeHandle != 0) {
            NativeRecordSetParam(nativeHandle, key, value);
        }
        return 0;
    }

    /**
     * Live native value while a handle exists; otherwise the cached value, 0 before any start and
     * 0x100 after stop.
     */
    public int getProgress() {
        if (nativeHandle != 0) {
            progress = NativeRecordGetPercent(nativeHandle);
        }
        return progress;
    }

    /**
     * Returns the handle kept in nativeHandle; start treats 0 as failure.
     */
    private static native int NativeRecordCreate();

    private static native int NativeRecordDelete(int handle);

    private static native int NativeRecordOpen(int handle, String filename);

    private static native int NativeRecordClose(int handle);

    private static native int NativeRecordStart(int handle);

    private static native int NativeRecordStart1(int handle);

    private static native int NativeRecordStop(int handle);

    private static native int NativeRecordCleanBuffer(int handle);

    private static native int NativeRecordPushVideoFrame(int handle, byte[] data, long time);

    private static native int NativeRecordPushVideoFrame2(int handle, byte[] data, long time, int flag);

    private static native int NativeRecordPushAudioFrame(int handle, short[] data, int samples, long time);

    private static native int NativeRecordSetParam(int handle, int key, int value);

    private static native int NativeRecordGetPercent(int handle);

    private static native int NativeRecordPushProcessVideoFrame(int handle, byte[] data, long time, int frameWidth, int frameHeight, int rotationAngle, int frameFlag);
}
