/*
 * Shows decoded video frames on a SurfaceView and plays the matching audio through an AudioTrack.
 * The source is the first non-null of specialEffect, videoInverse, editConnect and editCut, with
 * NativeAveNui's filter output as fallback; video and audio check in the same order. start or a
 * set method sets running and starts the RenderThread, which loops over renderFrame and runs
 * AudioTask alongside; stop clears running, ending that loop and then the audio loop.
 */
package com.zl.nuitest.demo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.b.log.LogUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Render video frames and play audio frames.
 */
public class VideoRenderer {
    private Bitmap bitmap;
    private static SurfaceView surfaceView;
    private SurfaceHolder holder;
    private Canvas canvas;
    /**
     * Volatile because the caller's thread writes it and RenderThread polls it on each pass.
     */
    volatile boolean running = false;
    private int[] pixels;
    private byte[] rawBytes;
    ByteBuffer buffer;

    NativeAveSpecialEffect specialEffect = null;
    NativeAveEditInverse videoInverse = null;
    NativeAveEditConnect editConnect = null;
    NativeAveEditCut editCut = null;
    /**
     * Pulls audio blocks from the chosen source and writes them to a 16000 Hz stereo 16-bit
     * streaming AudioTrack until stop clears playing.
     */
    class AudioTask extends AsyncTask<Void, Void, Void> {
        private volatile boolean playing = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params){
            LogUtil.error("cxx","[doInBackground] [00]*************************");
            try {
                int minBufferSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT);
                int[] channels = {2};
                int[] rates = {16000};
                int[] duration = {50};
                // The track buffer is the platform minimum for this format; in streaming mode
                // write blocks until samples are queued, which paces the loop.
                AudioTrack audioTrack =new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize , AudioTrack.MODE_STREAM);
                audioTrack.play();
                playing = true;
                while (playing) {
                    LogUtil.error("cxx", "[doInBackground] [55]*************************");
                    short[] audioData = null;
                    if (specialEffect != null) {
                        audioData = specialEffect.getAudioFrame(channels[0], rates[0], duration[0]);
                    } else if (videoInverse != null) {
                        audioData = videoInverse.getAudioFrame(channels[0], rates[0], duration[0]);
                    }else if (editConnect != null) {
                        audioData = editConnect.readAudioFrame(channels[0], rates[0], duration[0]);
                    }else if (editCut != null) {
                        audioData = editCut.readAudioFrame(channels[0], rates[0], duration[0]);
                    }
                    else {
                        audioData = NativeAveNui.getFilterAudioFrame(channels, rates, duration);
                    }
                    LogUtil.error("cxx", "[doInBackground] [66]*************************");
                    // A null block means nothing is ready yet, so the loop waits 5 ms instead of
                    // spinning.
                    if(audioData != null){
                        audioTrack.write(audioData, 0, audioData.length);
                    }
                    else{
                        Thread.sleep(5);
                    }
                }
                audioTrack.stop();
            }catch (Exception e){
                logDebug("" + e);
                LogUtil.error("cxx", "[doInBackground] [88] ERROR! " + e);
            }
            LogUtil.error("cxx","[doInBackground] [99]*************************");
            return null;
        }
        public void stop(){
            this.playing = false;
        }
    }
    /**
     * Started by start or one of the set methods; as a Thread it can be started only once.
     */
    Thread renderThread = new RenderThread(this);
    public VideoRenderer(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        holder = surfaceView.getHolder();
        // Placeholder 480 by 480 RGB_565 frame at two bytes per pixel, hence 460800 raw bytes;
        // renderFrame replaces bitmap and buffer per frame.
        bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.RGB_565);
        rawBytes = new byte[480*480*2];
        buffer = ByteBuffer.wrap(rawBytes);
    }

    public void start() {
        running = true;
        renderThread.start();
    }

    /**
     * The field is assigned before the thread starts, so the new thread sees this source on its
     * first frame and audio block.
     */
    public void setSpecialEffect(NativeAveSpecialEffect specialEffect) {
        running = true;
        this.specialEffect = specialEffect;
        renderThread.start();
    }

    public void setEditInverse(NativeAveEditInverse videoInverse) {
        running = true;
        this.videoInverse = videoInverse;
        renderThread.start();
    }

    public void setEditConnect(NativeAveEditConnect editConnect) {
        running = true;
        this.editConnect = editConnect;
        renderThread.start();
    }

    public void setEditCut(NativeAveEditCut editCut) {
        running = true;
        this.editCut = editCut;
        renderThread.start();
    }

    public void stop() {
        running = false;
    }

    /**
     * Fetches one frame from the chosen source and draws it scaled to the surface; returns 1 when
     * a frame came back and -1 when the source gave null, which RenderThread uses to pick its
     * wait.
     */
    public int renderFrame() {
        byte[] rgb = null;
        // One-element arrays passed to the source and read back afterwards as the frame's width
        // and height.
        int[] width = new int[1];
        int[] height = new int[1];
        int[] frameNo = {15};
        if(specialEffect != null){
            LogUtil.error("AVE_LOG_zl","ave.AVE_SpecialEffectGetVideoFrame[00]");
            rgb = specialEffect.getVideoFrame(width,height,frameNo[0]);
            LogUtil.error("AVE_LOG_zl","ave.AVE_SpecialEffectGetVideoFrame[99]");
        }
        else
        if(videoInverse!= null) {
            LogUtil.error("AVE_LOG_zl","inv.AVE_InverseGetVideoFrame[00]");
            rgb = videoInverse.getVideoFrame(width,height,frameNo[0]);
            LogUtil.error("AVE_LOG_zl","inv.AVE_InverseGetVideoFrame[99]");
        }else if(editConnect != null) {
            LogUtil.error("AVE_LOG_zl", "com.AVE_CombineGetVideoFrame[00]");
            rgb = editConnect.readVideoFrame(width,height,frameNo[0]);
            LogUtil.error("AVE_LOG_zl", "com.AVE_CombineGetVideoFrame[99]");
        }else  if(editCut != null) {
            LogUtil.error("AVE_LOG_zl","cut.AVE_CutGetVideoFrame[00]");
            rgb = editCut.readVideoFrame(width,height,frameNo[0]);
            LogUtil.error("AVE_LOG_zl","cut.AVE_CutGetVideoFrame[99]");
        }else{
            LogUtil.error("AVE_LOG_zl","NativeAveNui.AVE_GetFilterVideoFrame[00]");
            rgb = NativeAveNui.getFilterVideoFrame(width,height,frameNo);
            LogUtil.error("AVE_LOG_zl","NativeAveNui.AVE_GetFilterVideoFrame[99]");
        }
        if (rgb != null) {
            LogUtil.error("AVE_LOG_zl","RenderFrame[22]");
            // The frame is read as RGB_565, so rgb must hold at least width*height*2 bytes, e.g.
            // 640 by 360 needs 460800; a shorter array makes copyPixelsFromBuffer throw, which
            // RenderThread catches and logs.
            bitmap = Bitmap.createBitmap(width[0],height[0], Bitmap.Config.RGB_565);
            buffer = ByteBuffer.wrap(rgb);
            bitmap.copyPixelsFromBuffer(buffer);
            ((Buffer) buffer).clear();

            if (bitmap != null && surfaceView != null) {
                canvas = null;
                try {
                    synchronized (holder) {
                        // Locking inside synchronized(holder) keeps other code that syncs on the
                        // holder out meanwhile; lockCanvas can return null when the surface is not
                        // ready.
                        canvas = holder.lockCanvas();
                    }
                } finally {
                    logRenderState("canvas = " + canvas);
                    if (canvas != null) {
                        // A null source rect with the clip bounds as destination stretches the
                        // whole frame over the surface, and unlockCanvasAndPost must follow each
                        // successful lock to display it.
                        canvas.drawBitmap(bitmap, null, canvas.getClipBounds(),
                                null);
                        holder.unlockCanvasAndPost(canvas);
                        logRenderState("canvas.drawBitmap success!");
                    }
                }
            } else {
                logRenderState("converted = " + bitmap);
                logRenderState("surface = " + surfaceView);
            }
        } else {
            logDebug("DecodeAndConvert error!" + rgb);
        }

        return rgb == null ? -1 : 1;
    }

    private static void logError(String message) {
        LogUtil.verbose("cxx",
                "[VideoRenderer]: " + message);
    }

    private static void logRenderState(String message) {
        LogUtil.verbose("cxx",
                "[VideoRenderer]: " + message);
    }

    static void logDebug(String message) {
        LogUtil.error("cxx",
                "[VideoRenderer]: " + message);
    }
}
