/*
 * Static wrapper round a single MediaPlayer that decodes a video into a SurfaceTexture built on a
 * given GL texture id. prepareVideo replaces any old player, opens the path as an app asset or
 * else as a plain path, and prepares it. The listeners it installs start the video muted and keep
 * the prepared, seek and completion flags. The other methods forward to the player and swallow
 * most errors.
 */
package com.telvolia.texiao.glview.newsave;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

/**
 * 提供对播放器的基本操作方法
 */
public class VideoPlayerHelper {

	private static Surface surface;
	private static MediaPlayer player;
	private static SurfaceTexture surfaceTexture;
	static boolean prepared = false;

	public static boolean isPrepared() {
		return prepared;
	}

	@SuppressLint("NewApi")
	public static SurfaceTexture prepareVideo(int textureId, String path) {
		releasePlayer();

		// Built on the caller's texture id, for example 100 from LoadPhotosThread, so decoded
		// frames go to that texture.
		surfaceTexture = new SurfaceTexture(textureId);
		surface = new Surface(surfaceTexture);

		// Retries once if prepare threw; the second result is ignored.
		if (!startPlayer(path, surface)) {
			startPlayer(path, surface);
		}
		return surfaceTexture;
	}

	public static int getDuration() {
		if (player != null) {
			try {
				return player.getDuration();
			} catch (Exception e) {
			}
		}
		return 1000 * 1000 * 1000;
	}

	public static boolean isPlaying() {
		try {
			if (player != null) {
				return player.isPlaying();
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public static void start() {
		if (player != null) {
			try {
				// Starts only a stopped player, and mutes it each time it starts, as
				// PreparedListener does.
				if (!player.isPlaying()) {
					player.start();
					try {  
		                player.setVolume(0, 0);  
		            } catch (Exception e) {  
		                e.printStackTrace();  
		            } 
				}
			} catch (Exception e) {
			}
		}
	}

	public static int getCurrentPosition() {
		if (player != null) {
			try {
				return player.getCurrentPosition();
			} catch (Exception e) {
			}

		}
		return 0;
	}

	/**
	 * False only between seekTo and the player's seek-complete callback; a failing seekTo,
	 * releasePlayer and startPlayer set it to true.
	 */
	static boolean seekComplete = false;

	public static boolean isSeekComplete() {
		return seekComplete;
	}

	public static void setSeekComplete(boolean seekComplete) {
		VideoPlayerHelper.seekComplete = seekComplete;
	}

	public static void seekTo(int time) {
		if (player != null) {
			try {
				seekComplete = false;
				player.seekTo(time);
			} catch (Exception e) {
				seekComplete = true;
			}

		}
	}

	@SuppressLint("NewApi")
	public static void releasePlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
		seekComplete = true;
	}

	private static AssetFileDescriptor openAssetFd(String path) {
		AssetFileDescriptor result = null;
		try {
			// Any failure, including no activity in PlaybackState or no such asset, yields null,
			// and the caller then uses the path directly.
			result = PlaybackState.getActivity().getAssets().openFd(path);
		} catch (Exception e) {

		}
		return result;
	}

	@SuppressLint("NewApi")
	private static boolean startPlayer(String path, Surface surface) {
		prepared = false;
		seekComplete = true;
		if (player != null) {
			player.release();

		}
		player = new MediaPlayer();
		// Data source errors are swallowed; prepare then throws and startPlayer reports false.
		try {
			AssetFileDescriptor asset = openAssetFd(path);
			if (asset == null) {
				player.setDataSource(path);
			} else {
				player.setDataSource(asset.getFileDescriptor(),
						asset.getStartOffset(), asset.getLength());
			}
		} catch (IllegalArgumentException e) {
		} catch (SecurityException e) {
		} catch (IllegalStateException e) {
		} catch (IOException e) {
		}

		player.setSurface(surface);

		player.setOnBufferingUpdateListener(new BufferingListener());
		player.setOnPreparedListener(new PreparedListener());
		player.setOnSeekCompleteListener(new SeekCompleteListener());
		player.setOnCompletionListener(new CompletionListener());

		// True only when prepare returned without an exception.
		boolean result = true;
		try {
			player.prepare();
		} catch (Exception e) {
			result = false;
		}
		return result;

	}
}
