/*
 * Wraps one static MediaPlayer for video played from app assets or a path. play releases any
 * previous player, then prepareSource builds a new one, attaches the listeners and prepares it
 * synchronously. The package listeners set the shared prepared and seekFinished flags, which
 * callers poll. The control methods swallow exceptions and do nothing when no player exists, and
 * the queries then return 0 or false.
 */
package com.telvolia.texiao.glview.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class VideoPlayer {

	/**
	 * Read only by openAsset during prepareSource; stop clears it, so play must set it after
	 * calling stop.
	 */
	private static Activity activity;

	private static MediaPlayer player;
	static boolean prepared = false;
	/**
	 * Cleared by seekTo before a seek, and set again by SeekCompleteListener, by stop, or when
	 * seekTo throws.
	 */
	static boolean seekFinished = false;

	public static boolean isPrepared() {
		return prepared;
	}

	@SuppressLint("NewApi")
	public static boolean play(String videoPath, Activity activity) {
		stop();
		VideoPlayer.activity = activity;
		// One more prepareSource is tried if the first fails; it releases the failed player before
		// building a new one.
		boolean ready = prepareSource(videoPath);
		if (!ready) {
			ready = prepareSource(videoPath);
		}
		return ready;
	}

	public static int getDuration() {
		try {
			if (player != null) {
				return player.getDuration();
			}
		} catch (Exception e) {
		}
		return 0;
	}

	public static boolean isPlaying() {
		try {
			if (player != null) {
				return player.isPlaying();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void pause() {
		try {
			if (player != null && player.isPlaying()) {
				player.pause();
			}
		} catch (Exception e) {
		}
	}

	public static void start() {
		try {
			if (player != null && !player.isPlaying()) {
				player.start();
			}
		} catch (Exception e) {
		}
	}

	public static int getCurrentPosition() {
		try {
			if (player != null) {
				return player.getCurrentPosition();
			}
		} catch (Exception e) {
		}
		return 0;
	}

	public static boolean isSeekFinished() {
		return seekFinished;
	}

	public static void setSeekFinished(boolean seekFinished) {
		VideoPlayer.seekFinished = seekFinished;
	}

	/**
	 * fraction is in thousandths of the duration: with a 60000 ms duration, 250 seeks to
	 * 60000*250/1000 = 15000 ms, because the product is taken before dividing.
	 */
	public static void seekToFraction(int fraction) {
		seekTo(getDuration() * fraction / 1000);
	}

	public static void seekTo(int msec) {
		try {
			if (player != null) {
				seekFinished = false;
				player.seekTo(msec);
			}
		} catch (Exception e) {
			seekFinished = true;
		}
	}

	@SuppressLint("NewApi")
	public static void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
		activity = null;
		seekFinished = true;
	}

	private static AssetFileDescriptor openAsset(String path) {
		AssetFileDescriptor fd = null;
		try {
			fd = activity.getAssets().openFd(path);
		} catch (Exception e) {
			// not in the assets
		}
		return fd;
	}

	@SuppressLint("NewApi")
	private static boolean prepareSource(String path) {
		prepared = false;
		seekFinished = true;
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		if (player != null) {
			try {
				// Assets are checked first; a null descriptor means the path string itself is
				// given to setDataSource.
				AssetFileDescriptor fd = openAsset(path);
				if (fd == null) {
					player.setDataSource(path);
				} else {

					player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
					fd.close();
				}
			} catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e1) {
			}
			// Listeners are attached before prepare so its callbacks are delivered.
			player.setOnBufferingUpdateListener(new BufferingListener());
			player.setOnPreparedListener(new PreparedListener());
			player.setOnSeekCompleteListener(new SeekCompleteListener());
			player.setOnCompletionListener(new CompletionListener());
			try {
				player.prepare();
				return true;
			} catch (Exception e) {
			}
		}
		return false;
	}

}
