/*
 * Keeps static playback state for the renderer and switches between two modes. Media player mode
 * delegates to MediaPlayerHelper and paces frames by busy-waiting on frameDelay. The other mode
 * adds frameDelay to position on each frame until durationMs. start picks the mode from the
 * template type and must run before advanceFrame, resume or seekToPermille use source and
 * durationMs.
 */
package com.telvolia.texiao.glview.savephoto.player;

import android.graphics.SurfaceTexture;

import com.b.log.LogUtil;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.texiao.activity.SavePhotoToVideoActivity;

/**
 * @Description:播放器 管理
 */
public class PlaybackController {
	private static long startTime;
	private static int templateId;
	private static boolean useMediaPlayer = true;
	private static TemplateModel source;
	private static int durationMs;
	private static SavePhotoToVideoActivity activity;
 

	public static boolean isUseMediaPlayer() {
		return useMediaPlayer;
	}
	public static TemplateModel getSource(){
		return source;
	}
	public static SavePhotoToVideoActivity getActivity(){
		return activity;
	}
	public static void setActivity(SavePhotoToVideoActivity newActivity){
		activity = newActivity;
	}

	
	
	private static int frameDelay = 65;
	private static final int FRAME_STEP = 5;
	/**
	 * Both reduce to plain values: 5*50/5 is 50 ms and 5*100/5 is 100 ms, so FRAME_STEP changes
	 * neither.
	 */
	public static int FRAME_DELAY_SLOW = FRAME_STEP * 50/FRAME_STEP; 
	public static int FRAME_DELAY_NORMAL = FRAME_STEP * 100/FRAME_STEP;
	private static boolean finished = false;
	
	private static boolean playing = false;
	private static int position = 0;
	private static int frameCount = 0;
	private static int resetCount = 0;
	
	public static boolean isFinished(){
		return finished;
	}
	public static void setFinished(boolean b){
		finished=b;
	}
	
	/**
	 * Play video from template.
	 */
	public static void start(TemplateModel source) {
		frameCount = 0;
		resetCount = 0;
		finished = false;
		templateId = source.getTemplateId();
		 
		startTime = System.currentTimeMillis();

		position = 0;
		playing = true;
		PlaybackController.source = source;

		// Type 2 uses frame stepping; types 0 and 1 use the media player; any other type keeps the
		// previous mode and delay.
		if (source.getTemplateType() == 2) {
			useMediaPlayer = false;
			playing = true;
			frameDelay = FRAME_DELAY_SLOW;
		} else if (source.getTemplateType() == 0
				|| source.getTemplateType() == 1) {
			useMediaPlayer = true;
			frameDelay = 100;
		}
		
		durationMs = source.getTemplateDuration();
	}

	/**
	 * Resume playing.
	 */
	public static void resume() {
		if (useMediaPlayer) {
			MediaPlayerHelper.start();
		} else {
			startTime = System.currentTimeMillis();
			if (position >= durationMs) {
				position = 0;
			}
		}
		playing = true;
	}

	/**
	 * Pause playing.
	 */
	public static void pause() {
		// In media player mode the playing flag is left as it is; only the player is paused.
		if (useMediaPlayer) {
			MediaPlayerHelper.pause();
		} else {
			playing = false;
		}
	}

	public static boolean isPlaying() {
		return (useMediaPlayer ? MediaPlayerHelper.isPlaying() : playing);
	}
	
	public static boolean isReady() {
		return (useMediaPlayer ? MediaPlayerHelper.isPrepared() : playing);
	}

	public static int getFrameDelay() {
		return frameDelay;
	}

	public static void advanceFrame() {
		if (useMediaPlayer) {

			long current = System.currentTimeMillis();
			long elapse = current - startTime;
			 
			frameCount++;
			
			// Calibrate the frame delay once, from the time the second frame took
			if(frameCount > 1 && frameCount < 3){ 
				elapse += 30;
				
				if(source.getTemplateId() == 0){
					elapse += 20;
				}
				if(elapse > 190){
					frameDelay = 200;
				}else if(elapse > 150){
					frameDelay = 170;
				}else if(elapse > 130){
					frameDelay = 140;
				}else if(elapse > 80){
					frameDelay = 100;
				}else if(elapse > 60){
					frameDelay = 70;
				}else{
					frameDelay = FRAME_DELAY_SLOW;
				}
			}
			
			// Spins on the calling thread until frameDelay ms have passed since the last frame.
			while (System.currentTimeMillis() - startTime < frameDelay) {

			}
			startTime = System.currentTimeMillis();
			position = MediaPlayerHelper.getCurrentPosition();

		} else {
			if (playing) {

				// Example: with frameDelay 50 and durationMs 120, position 100 becomes 150, is
				// clamped to 120, and playback stops and is marked finished.
				position += frameDelay;
				if (position >= durationMs) {
					position = durationMs;
					playing = false;
					markFinished();
				}
			}
		}
	}

	public static int getPosition() {
		return position;
	}

	public static void seekTo(int time) {
		if (useMediaPlayer) {
			MediaPlayerHelper.seekTo(time);
		} else {
			position = time;
			if (position >= durationMs) {
				position = durationMs;
				playing = false;
			} else if (position < 0) {
				position = 0;
			}
		}
	}

	public static void seekToPermille(int perMill) {
		// Thousandths of the duration: 250 per mille of 20000 ms seeks to 5000 ms.
		int time = durationMs * perMill / 1000;
		LogUtil.warn("wlb", "setkToVideoSeekBar time " + time);
		seekTo(time);
	}

	public static SurfaceTexture openVideo(int textureId, String file) {
		return MediaPlayerHelper.openVideo(textureId, file);
	}

	public static void markFinished() {
		finished = true;
		playing = false;
	}

	/**
	 * Clears position and flags but keeps the mode, delay and source chosen by start.
	 */
	public static void reset() {
		position = 0;
		playing = false;
		finished = false;
	}
}
