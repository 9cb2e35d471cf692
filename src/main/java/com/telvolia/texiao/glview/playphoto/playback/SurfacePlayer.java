/*
 * Plays a video onto a SurfaceHolder through one static MediaPlayer, separate from the texture and
 * audio players. play records the item, releases any current player and prepares a new one
 * synchronously, retrying once. Playback begins in the prepared callback, which also seeks to the
 * requested position and reports the video size. Buffering and completion events reach the single
 * static Callback given to setListener.
 */
package com.telvolia.texiao.glview.playphoto.playback;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.telvolia.media.project.VideoModel;

import java.io.IOException;

public class SurfacePlayer {
    
    public interface Callback {
        
        void onCompletion();
        
        void onVideoSize(int width, int height);
        
        void onBuffering();
    }
    
    /**
     * Package-visible so the listener classes can notify it; while it is null, events are dropped.
     */
    static Callback listener = null;

    private static MediaPlayer player;
    
    private static VideoModel currentItem = null;
    
    private static SurfaceHolder holder = null;
    
    public static SurfaceHolder getHolder() {
        return holder;
    }
    
    public static void setListener(Callback listener) {
        SurfacePlayer.listener = listener;
    }
    
    /**
     * position is in milliseconds and is applied only once the player is prepared, through
     * SeekOnPreparedListener.
     */
    public static void play(SurfaceHolder holder, VideoModel item, int position) {
        currentItem = item;
        String path = item.getVideoPath();
        release();

        // Retry once if the first attempt fails
        if (!prepareSource(path, holder, position)) {
            prepareSource(path, holder, position);
        }
    }
    
    /**
     * Flips the player between playing and paused; it does nothing before the first play or after
     * release.
     */
    public static void togglePlayPause(int position) {
        if (player != null) {
            if (!player.isPlaying()) {
                player.start();
            }
            else {
                player.pause();
            }
        }
    }
    
    public static boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }
    
    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }
    
    public static int getPosition() {
        if (player != null) {
            try {
                return player.getCurrentPosition();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        
        // Returns 0 when there is no player or its position cannot be read.
        return 0;
    }
    
    public static void seekTo(int position) {
        if (player != null) {
            try {
                player.seekTo(position);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    @SuppressLint("NewApi")
	public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
    
    @SuppressLint("NewApi")
	private static boolean prepareSource(String path,
            SurfaceHolder surfaceHolder, int position) {
        
        // Becomes true only when prepare returns normally; data-source and display errors are
        // logged but do not stop the attempt.
        boolean result = false;
        
        if (player != null) {
            player.release();
            player = null;
        }
        
        player = new MediaPlayer();
        
        try {
            player.setDataSource(path);
        }
        catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        catch (SecurityException ex) {
            ex.printStackTrace();
        }
        catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        
        try {
            player.setDisplay(surfaceHolder);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        
        // Stored even if setDisplay failed, so getHolder returns the last holder that was tried.
        holder = surfaceHolder;
        
        player.setOnBufferingUpdateListener(new SurfaceBufferingListener());
        // A new listener for each attempt carries the start position into the prepared callback.
        player.setOnPreparedListener(new SeekOnPreparedListener(position));
        player.setOnCompletionListener(new SurfaceCompletionListener());
        
        try {
            // Synchronous prepare; MediaPlayer then delivers onPrepared, where playback actually
            // starts.
            player.prepare();
            result = true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return result;
    }
}
