/*
 * Plays one background audio track through a single static MediaPlayer shared by every caller, so
 * at most one track is loaded at a time. play releases the previous player, then builds and
 * synchronously prepares a new one from a bundled asset or a plain path, retrying once after a
 * failure. The transport methods do nothing or return a fallback value while no player exists, and
 * most swallow MediaPlayer state errors. seekComplete is cleared by seekTo and set again by
 * AudioSeekCompleteListener, by release, or by a seek that throws.
 */
package com.telvolia.texiao.glview.playphoto.playback;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.telvolia.media.MediaStorage;

public class AudioPlayer {
    
    private static boolean prepared = false;
    
    /**
     * Package-visible so the seek listener can reach it; true means no seek is pending.
     */
    static boolean seekComplete = false;
    
    private static MediaPlayer player;
    
    public static boolean isPrepared() {
        return prepared;
    }
    
    @SuppressLint("NewApi")
	public static boolean play(String path) {
        release();
        
        boolean result = false;
        
        try {
            // Exceptions that escape prepareSource are logged and followed by
            // MediaStorage.collectGarbage before the single retry below.
            result = prepareSource(path);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            MediaStorage.collectGarbage();
        }
        
        // Retried once whether the first attempt returned false or threw; a second failure is only
        // logged and reported as false.
        if (!result) {
            try {
                result = prepareSource(path);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        
        return result;
    }
    
    public static int getDuration() {
        if (player != null) {
            try {
                return player.getDuration();
            }
            catch (Exception ex) {
            }
        }
        
        // Returns 1,000,000,000 (1000*1000*1000) rather than zero when no player exists or the
        // duration query throws.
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
     * Pauses only a player that is actually playing; exceptions from an unprepared or released
     * player are dropped.
     */
    public static void pause() {
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.pause();
                }
            }
            catch (Exception ex) {
            }
        }
    }
    
    /**
     * PlaybackController.syncProgress calls this repeatedly, and the isPlaying check turns the
     * extra calls into no-ops.
     */
    public static void start() {
        if (player != null) {
            try {
                if (!player.isPlaying()) {
                    player.start();
                }
            }
            catch (Exception ex) {
            }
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
        
        // Returns 0 when there is no player or its position cannot be read, which
        // PlaybackController treats as the track start.
        return 0;
    }

    public static boolean isSeekComplete() {
        return seekComplete;
    }

    public static void setSeekComplete(boolean seekComplete) {
        AudioPlayer.seekComplete = seekComplete;
    }

    public static void seekTo(int position) {
        if (player != null) {
            try {
            	// Cleared before the seek; AudioSeekCompleteListener sets it back when the player
            	// reports that the seek finished.
            	seekComplete = false;
                player.seekTo(position);
            }
            catch (Exception ex) {
            	// A seek that throws gets no completion callback, so the flag is restored here and
            	// does not stay pending.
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
        // Set even when no player existed, so no seek is reported as pending after release.
        seekComplete = true;
    }
    
    /**
     * Returns null when the uri is not a bundled asset. It also returns null when no activity has
     * been set, because the resulting exception is swallowed. prepareSource then treats the uri as
     * a path.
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
	private static boolean prepareSource(String uri) {
        // Becomes false only when prepare throws; errors while setting the data source are
        // swallowed and leave prepare to fail on a player with no source.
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
                    // Closed right after setDataSource, which MediaPlayer permits because it keeps
                    // its own reference to the file.
                    assetFd.close();
                }
            }
            catch (IllegalArgumentException ex) {
            }
            catch (SecurityException ex) {
            }
            catch (IllegalStateException ex) {
            }
            catch (Exception ex) {
            }
            
            // Listeners are attached before prepare so that callbacks raised during or after
            // preparation reach them.
            player.setOnBufferingUpdateListener(new AudioBufferingListener());
            player.setOnPreparedListener(new AudioPreparedListener());
            player.setOnSeekCompleteListener(new AudioSeekCompleteListener());
            player.setOnCompletionListener(new AudioCompletionListener());
            
            try {
                // Synchronous prepare blocks the calling thread until the source is ready; any
                // exception marks this attempt as failed.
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
