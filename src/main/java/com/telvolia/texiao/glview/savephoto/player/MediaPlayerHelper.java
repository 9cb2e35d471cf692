/*
 * Holds the single static MediaPlayer that decodes a template video into a SurfaceTexture for the
 * renderer. openVideo builds the SurfaceTexture and Surface, then prepareMediaPlayer loads an
 * asset or a file path, attaches the listeners and prepares synchronously. PreparedListener then
 * starts playback and sets prepared. The prepared and seekComplete flags are shared with the
 * listener classes, and the wrappers guard against a missing player or a call made in the wrong
 * state.
 */
package com.telvolia.texiao.glview.savephoto.player;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

public class MediaPlayerHelper {
	private static SurfaceTexture surfaceTexture = null;
	private static Surface surface = null;
	private static MediaPlayer mediaPlayer = null;
	/**
	 * Reset by prepareMediaPlayer and set true only by PreparedListener once start succeeds;
	 * PlaybackController.isReady reads it.
	 */
	static boolean prepared = false;
	static boolean seekComplete = false;

	public static boolean isPrepared() {
		return prepared;
	}

	/**
	 * Play and attach media player to texture.
	 */
	@SuppressLint("NewApi")
	public static SurfaceTexture openVideo(int texture, String fileName) {
		release();
		surfaceTexture = new SurfaceTexture(texture);
		surface = new Surface(surfaceTexture);
		// If the first prepare fails, one more attempt is made; the SurfaceTexture is returned
		// either way.
		if (!prepareMediaPlayer(fileName, surface)) {
			prepareMediaPlayer(fileName, surface);
		}

		return surfaceTexture;
	}

	/**
	 * Duration(MS)
	 */
	public static int getDuration() {
		try {
			if (mediaPlayer != null) {
				return mediaPlayer.getDuration();
			}
		} catch (Exception e) {
		}
		// Fallback when there is no player or the call throws.
		return 1000000000;
	}

	public static boolean isPlaying() {
		try {
			if (mediaPlayer != null) {
				return mediaPlayer.isPlaying();
			}
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * Pause.
	 */
	public static void pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/**
	 * Start.
	 */
	public static void start() {
		if (mediaPlayer != null) {
			try {
				if (!mediaPlayer.isPlaying()) {
					mediaPlayer.start();

					try {
						// Playback is muted each time it is started here.
						mediaPlayer.setVolume(0, 0);

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Current position.
	 */
	public static int getCurrentPosition() {
		if (mediaPlayer != null) {

			try {
				return mediaPlayer.getCurrentPosition();
			} catch (Exception e) {

			}
		}
		return 0;
	}

	public static boolean isSeekComplete() {
		return seekComplete;
	}
	
	public static void setSeekComplete(boolean complete){
		seekComplete = complete;
	}

	/**
	 * Seek.
	 */
	public static void seekTo(int msec) {
		if (mediaPlayer != null) {
			try {
				// Cleared before seeking and set again by SeekCompleteListener; if seekTo throws
				// it is set back so a failed call does not leave it false.
				seekComplete = false;
				mediaPlayer.seekTo(msec);
			} catch (Exception e) {
				seekComplete = true;
			}
		}
	}

	@SuppressLint("NewApi")
	public static void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		seekComplete = true;
	}

	private static AssetFileDescriptor openAssetDescriptor(String fileName) {
		AssetFileDescriptor afd = null;
		try {
			// Any failure, including having no activity, is caught and yields null, which makes
			// prepareMediaPlayer treat the name as a path.
			afd = PlaybackController.getActivity().getAssets().openFd(fileName);
		} catch (Exception e) {

		}

		return afd;
	}

	@SuppressLint("NewApi")
	private static boolean prepareMediaPlayer(String path, Surface surface) {
		boolean started = false;
		prepared = false;
		seekComplete = true;
		
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		AssetFileDescriptor afd;
		try {
			afd = openAssetDescriptor(path);
			if (afd == null) {
				mediaPlayer.setDataSource(path);
			} else {
				// An asset descriptor may point into the app package, so its offset and length
				// bound the read.
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			}

		} catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e1) {

		}

		mediaPlayer.setSurface(surface);
		
		
		// Listeners are attached before preparing. Playback actually starts in PreparedListener.
		mediaPlayer.setOnBufferingUpdateListener(new BufferingListener());
		mediaPlayer.setOnPreparedListener(new PreparedListener());
		mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener());
		mediaPlayer.setOnCompletionListener(new CompletionListener());
		try {
			mediaPlayer.prepare();
			// True only if prepare did not throw. Data source errors are swallowed above.
			started = true;
		} catch (Exception ex) {

		}

		return started;
	}

}
