/*
 * Drives playback of a loaded template in one of two modes and keeps the background audio aligned
 * with it. In video mode the video in TexturePlayer acts as the clock. In timer mode (template
 * type 2) the position is advanced from wall-clock time. Each syncProgress call updates the
 * position, re-seeks AudioPlayer when it drifts too far, and pushes the time to the activity, so
 * it has to be called repeatedly. All state is static, so load must run before play, seek or sync.
 * setActivity must run before the players can open bundled assets.
 */
package com.telvolia.texiao.glview.playphoto.playback;

import android.graphics.SurfaceTexture;

import com.b.log.LogUtil;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.texiao.activity.PlayerEditPhotoActivity;

public class PlaybackController {

	private static TemplateModel template;

	private static int templateId;

	private static boolean playing = false;
	private static int position = 0;
	/**
	 * Wall-clock time of the last timer-mode update; syncProgress adds the milliseconds elapsed
	 * since it to position.
	 */
	private static long startTime;

	/**
	 * True unless the loaded template has type 2; types other than 0, 1 and 2 keep whatever mode
	 * was set before.
	 */
	private static boolean isVideoMode = true;

	private static int totalDuration;

	private static PlayerEditPhotoActivity activity;

	public static PlayerEditPhotoActivity getActivity() {
		return activity;
	}

	public static void setActivity(PlayerEditPhotoActivity activity) {
		PlaybackController.activity = activity;
	}

	public static void load(TemplateModel template) {
		templateId = template.getTemplateId();
		startTime = System.currentTimeMillis();

		position = 0;
		playing = true;

		PlaybackController.template = template;
		if (template.getTemplateType() == 2) {
			isVideoMode = false;
			playing = true;
		} else if (template.getTemplateType() == 0 || template.getTemplateType() == 1) {
			isVideoMode = true;
		}

		totalDuration = template.getTemplateDuration();
	}

	public static void play() {
		if (isVideoMode) {
			TexturePlayer.start();
		} else {
			startTime = System.currentTimeMillis();

			// A timer-mode playback that already reached the end restarts from 0.
			if (position >= totalDuration) {
				position = 0;
			}
		}

		AudioPlayer.start();
		playing = true;
	}

	public static void pause() {
		if (isVideoMode) {
			TexturePlayer.pause();
		} else {
			playing = false;
		}

		AudioPlayer.pause();
	}

	public static boolean isPlaying() {
		return isVideoMode ? TexturePlayer.isPlaying() : playing;
	}

	public static void syncProgress() {
		int audioPos;

		if (isVideoMode) {
			position = TexturePlayer.getPosition();
			audioPos = AudioPlayer.getPosition();
			int diffTime = position - audioPos;
			// The audio is re-seeked only when it drifts 300 ms or more from the video. For
			// example, video at 5000 and audio at 4650 gives -350, so the audio seeks to 5000.
			// Smaller drift is left alone so the audio is not seeked constantly.
			if (diffTime <= -300 || diffTime >= 300) {
				audioPos = position;

				AudioPlayer.seekTo(audioPos);
			}

			// The audio follows the video's play/pause state, so a video pause also pauses the
			// audio on the next sync.
			if (TexturePlayer.isPlaying() != AudioPlayer.isPlaying()) {
				if (TexturePlayer.isPlaying()) {
					AudioPlayer.start();
				} else {
					AudioPlayer.pause();
				}

			}

			if (activity != null) {
				activity.updateTimeText(position, totalDuration);
			}
		}
		// Timer-driven mode: position advances with wall-clock time
		else {
			if (playing) {
				// Adds the time elapsed since the previous sync; for example, position 2000 with
				// 40 ms since startTime becomes 2040.
				position += System.currentTimeMillis() - startTime;

				// Clamps to the end and stops; handleCompletion pauses the audio and asks the
				// activity to refresh.
				if (position >= totalDuration) {
					position = totalDuration;
					handleCompletion();
					playing = false;
				}

				audioPos = AudioPlayer.getPosition();
				// Timer mode tolerates drift of just under 6 seconds before re-seeking the audio,
				// far looser than the 300 ms used in video mode.
				if ((position - audioPos) <= -6 * 1000
						|| (position - audioPos) >= 6 * 1000) {
					audioPos = position;

					AudioPlayer.seekTo(audioPos);
				}

				if (!AudioPlayer.isPlaying()) {
					AudioPlayer.start();
				}
				// Reset after every tick so the next call adds only the newly elapsed time.
				startTime = System.currentTimeMillis();
			}
			// 暂停音乐
			else {
				if (AudioPlayer.isPlaying()) {
					AudioPlayer.pause();
				}
			}

			if (activity != null) {
				activity.updateTimeText(position, totalDuration);
			}
		}
	}

	public static int getPosition() {
		return position;
	}

	/**
	 * In timer mode the target is clamped to the range 0 to totalDuration, and reaching the end
	 * stops playback.
	 */
	public static void seekTo(int position) {
		if (isVideoMode) {
			TexturePlayer.seekTo(position);
		} else {
			PlaybackController.position = position;

			if (PlaybackController.position >= totalDuration) {
				PlaybackController.position = totalDuration;
				playing = false;
			} else if (PlaybackController.position < 0) {
				PlaybackController.position = 0;
			}
		}

		AudioPlayer.seekTo(position);
	}

	public static void seekToProgress(final int progress) {
		// progress is in thousandths of the total. For example, totalDuration 30000 and progress
		// 250 give 7500 ms. The product stays within int range only while it is below 2^31, about
		// 2,147,483 ms of duration at progress 1000.
		int time = (totalDuration * progress / 1000);
		LogUtil.warn("playback", "setkToVideoSeekBar time " + time);
		seekTo(time);
	}

	public static SurfaceTexture loadTexture(int textureName, String fileName) {
		return TexturePlayer.playToTexture(textureName, fileName);
	}

	public static void playAudio(String fileName) {
		AudioPlayer.play(fileName);
	}

	/**
	 * Called by the timer-mode sync at the end and by VideoCompletionListener when the texture
	 * video finishes.
	 */
	public static void handleCompletion() {
		AudioPlayer.pause();

		if (activity != null) {
			activity.postRefresh();
		}

		playing = false;
	}

	/**
	 * Rewinds the logical position and stops timer-mode playback without touching either media
	 * player.
	 */
	public static void reset() {
		position = 0;
		playing = false;
	}
}
