/*
 * Decodes a video into an OpenGL texture through one static MediaPlayer that renders to a Surface
 * built on a SurfaceTexture. playToTexture releases the previous player and wraps the given
 * texture name. It then prepares the source, trying a bundled asset before a plain path, with one
 * retry. It returns the SurfaceTexture for the GL side to sample. VideoPreparedListener starts
 * playback and sets prepared. VideoSeekCompleteListener clears the pending-seek flag, and
 * VideoCompletionListener passes the end of playback to PlaybackController.
 */
package com.telvolia.texiao.glview.playphoto.playback;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

public class TexturePlayer {
    
    /**
     * Package-visible; VideoPreparedListener sets it true after starting the player, and each new
     * preparation clears it.
     */
    static boolean prepared = false;
    
    static boolean seekComplete = false;
    
    private static MediaPlayer player;

    /**
     * Surface and texture are replaced on every playToTexture call; release leaves them as they
     * are.
     */
    private static Surface surface;
    private static SurfaceTexture texture;

    public static boolean isPrepared() {
        return prepared;
    }

    @SuppressLint("NewApi")
	public static SurfaceTexture playToTexture(final int textureId, String path) {
        release();

        // A fresh SurfaceTexture is bound to the caller's GL texture name; new frames become
        // visible through SurfaceTexture.updateTexImage on the GL thread.
        texture = new SurfaceTexture(textureId);
        surface = new Surface(texture);
        
        // Retry once if the first attempt fails
        if (!prepareSource(path, surface)) {
            prepareSource(path, surface);
        }

        // Returned even when both attempts failed, so a non-null result does not mean the video
        // loaded.
        return texture;
    }
    
    public static int getDuration() {
        if (player != null) {
            try {
                return player.getDuration();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        
        // Returns 1,000,000,000 ms instead of zero when there is no player or the duration cannot
        // be read.
        return 1000 * 1000 * 1000;
    }
    
    public static boolean isPlaying() {
        try {
            if (player != null) {
                return player.isPlaying();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * Acts only on an existing player, and only when the state would actually change.
     */
    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }
    
    public static void start() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }
    
    public static int getPosition() {
        if (player != null) {
            try {
                return player.getCurrentPosition();
            }
            catch (Exception ex) {
            }
        }
        
        return 0;
    }

    public static boolean isSeekComplete() {
        return seekComplete;
    }

    public static void setSeekComplete(boolean seekComplete) {
        TexturePlayer.seekComplete = seekComplete;
    }

    public static void seekTo(int position) {
        if (player != null) {
            try {
            	// Cleared before the seek; VideoSeekCompleteListener sets it again, and a seek
            	// that throws restores it immediately.
            	seekComplete = false;
                player.seekTo(position);
            }
            catch (Exception ex) {
            	seekComplete = true;
            }
        }
    }
    
    @SuppressLint("NewApi")
	public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Reset even when there is no player, so no seek stays pending after release.
        seekComplete = true;
    }
    
    /**
     * Returns null if the uri is not an asset or no activity is set yet; prepareSource then treats
     * the uri as a path.
     */
    private static AssetFileDescriptor openAssetFd(String uri) {
        AssetFileDescriptor result = null;
        
        try {
            AssetManager am = PlaybackController.getActivity().getAssets();
            result = am.openFd(uri);
        }
        catch (Exception ex) {
        }
        
        return result;
    }
    
    @SuppressLint("NewApi")
	private static boolean prepareSource(String uri, Surface surface) {
        // Set false only when prepare throws; errors while setting the source or surface are
        // swallowed here.
        boolean result = true;
        prepared = false;
        seekComplete = true;
        
        if (player != null) {
            player.release();
            player = null;
        }
        
        player = new MediaPlayer();
        
        if (player != null) {
            try {
                // Prefer a bundled asset; otherwise treat the uri as a path
                AssetFileDescriptor assetFd = openAssetFd(uri);
                if (assetFd == null) {
                    player.setDataSource(uri);
                }
                else {
                    player.setDataSource(assetFd.getFileDescriptor(),
                            assetFd.getStartOffset(),
                            assetFd.getLength());
                }
            }
            catch (IllegalArgumentException ex) {
            }
            catch (SecurityException ex) {
            }
            catch (IllegalStateException ex) {
            }
            catch (IOException ex) {
            }
            
            try {
                // Routes decoded frames into the SurfaceTexture created in playToTexture.
                player.setSurface(surface);
            }
            catch (IllegalStateException ex) {
            }
            catch (Exception ex) {
            }
            
            player.setOnBufferingUpdateListener(new VideoBufferingListener());
            // VideoPreparedListener starts playback as soon as preparation finishes, so loading a
            // texture also begins playing it.
            player.setOnPreparedListener(new VideoPreparedListener());
            player.setOnSeekCompleteListener(new VideoSeekCompleteListener());
            player.setOnCompletionListener(new VideoCompletionListener());
            
            try {
                player.prepare();
            }
            catch (Exception ex) {
                result = false;
            }
        }
        else {
            result = false;
        }
        
        return result;
    }
}
