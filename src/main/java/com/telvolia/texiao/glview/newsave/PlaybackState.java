/*
 * Static playback clock for the save screen, driven either by VideoPlayerHelper's player (template
 * types 0 and 1) or by its own wall-clock count (type 2). setTemplate resets the clock and picks
 * the mode, while play, pause and seekTo go to the player or adjust the own counter. tick paces
 * frames by spinning until delay milliseconds have passed since the last tick, then updates
 * position. Completion is flagged by tick at the end of the duration or by the player's
 * CompletionListener.
 */
package com.telvolia.texiao.glview.newsave;

import android.app.Activity;
import android.graphics.SurfaceTexture;

import com.telvolia.media.project.TemplateModel;

public class PlaybackState {

	private static final int LIMIT = 5;
	public static int shortDelay = 40;
	public static int longDelay = 100;
	/** 播放是否已完成 */
	private static boolean completed = false;

	/** 是否正在播放 */
	private static boolean playing = false;
	/** 当前播放时间 */
	private static int position = 0;

	/** 是否使用视频模式 */
	private static boolean usingVideoPlayer = true;

	/** 当前的模板 */
	private static int templateId;

	/** 帧间隔时间 */
	private static int delay = shortDelay;
	/** 帧时间信息 */
	private static int frameCount = 0;
	/** frameIndex */
	private static int frameIndex = 0;
	/** 上一次更新时间 */
	private static long lastTickTime;

	public static boolean isUsingVideoPlayer() {
		return usingVideoPlayer;
	}

	private static TemplateModel template; // 当前模板信息
	private static int duration; // 模板时长

	public static TemplateModel getTemplate() {
		return template;
	}

	private static Activity activity;

	public static Activity getActivity() {
		return activity;
	}

	public static void setActivity(Activity activity) {
		PlaybackState.activity = activity;
	}

	/** 获取是否已播放完成 */
	public static boolean isCompleted() {
		return completed;
	}

	/** 设置播放完成标志 */
	public static void setCompleted(boolean completed) {
		PlaybackState.completed = completed;
	}

	/** 设置模板，将视频播放移到第一帧 */
	public static void setTemplate(TemplateModel template) {
		frameCount = 0;
		frameIndex = 0;
		completed = false;
		templateId = template.getTemplateId();
		lastTickTime = System.currentTimeMillis();
		position = 0;
		playing = true;
		PlaybackState.template = template;
		// Types other than 0, 1 and 2 keep the previous mode and delay.
		if (template.getTemplateType() == 2) { // 按时间自行计时
			usingVideoPlayer = false;
			playing = true;
			delay = shortDelay;
		} else if (template.getTemplateType() == 0 || template.getTemplateType() == 1) { // 由视频播放器计时
			usingVideoPlayer = true;
			delay = shortDelay;
		}
		// The duration is taken from getTemplateDuration.
		duration = template.getTemplateDuration();
	}

	/** 开始播放 */
	public static void play() {
		if (usingVideoPlayer) {
			VideoPlayerHelper.start();
		} else {
			// Restarting the tick base keeps paused time out of the position; at or past the end,
			// playback restarts from 0.
			lastTickTime = System.currentTimeMillis();
			if (position >= duration) {
				position = 0;
			}
		}
		playing = true;
	}

	/** 暂停播放 */
	public static void pause() {

		// In player mode the playing flag is left as it is, and isPlaying asks the player instead.
		if (usingVideoPlayer)
			VideoPlayerHelper.pause();
		else

			playing = false;
	}

	/** 获取播放状态 */
	public static boolean isPlaying() {
		return usingVideoPlayer ? VideoPlayerHelper.isPlaying() : playing;
	}

	public static boolean isReady() {
		return usingVideoPlayer ? VideoPlayerHelper.isPrepared() : playing;
	}

	/** 获取当前时间间隔 */
	public static int getDelay() {
		return delay;
	}

	/** 休眠当前帧 个时间片, 更新时间信息 */
	public static void tick() {
		if (usingVideoPlayer) {
			// Spins the calling thread until delay ms have passed since the last tick, whether or
			// not the player is playing. A last tick at 1000 with delay 40 holds it until 1040.
			while (System.currentTimeMillis() - lastTickTime < delay)
				;
			position = VideoPlayerHelper.getCurrentPosition();
		} else {

			if (playing) {
				while (System.currentTimeMillis() - lastTickTime < delay)
					;
				// Adds the real elapsed time, at least delay. Once the position reaches duration
				// it is clamped, playback stops and is marked complete.
				position += System.currentTimeMillis() - lastTickTime;
				if (position >= duration) {
					position = duration;
					playing = false;
					markCompleted();
				}
			}
		}
		lastTickTime = System.currentTimeMillis();
	}

	/** 返回当前时间 */
	public static int getPosition() {
		return position;
	}

	/** 跳转指定时间 */
	public static void seekTo(int position) {
		if (usingVideoPlayer)
			VideoPlayerHelper.seekTo(position);
		else {
			PlaybackState.position = position;
			// Self-timed seeks are clamped to 0..duration; reaching duration stops playback but
			// does not mark it complete.
			if (PlaybackState.position >= duration) {
				PlaybackState.position = duration;
				playing = false;
			} else if (PlaybackState.position < 0) {
				PlaybackState.position = 0;
			}
		}
	}

	public static void seekToProgress(int progress) {

		// progress is in thousandths of the duration: 250 of an 8000 ms template gives 2000 ms.
		int time = progress * duration / 1000;
		com.b.log.LogUtil.warn("wlb", "setkToVideoSeekBar time " + time);
		seekTo(time);
	}

	public static SurfaceTexture prepareVideo(int textureId, String path) {
		return VideoPlayerHelper.prepareVideo(textureId, path);
	}

	/** 标记播放完成 */
	public static void markCompleted() {
		completed = true;
		playing = false;
	}

	/** 重置 */
	public static void reset() {
		// Mode, template and duration are kept.
		position = 0;
		playing = false;
		completed = false;
	}
}
