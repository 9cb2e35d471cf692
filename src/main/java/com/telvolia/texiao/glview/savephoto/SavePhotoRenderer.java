/*
 * Renders a template into a GLSurfaceView and records each frame. Every frame prepares lutTexture,
 * uploads waiting photo bitmaps as textures, steps the static PlaybackController, reports progress
 * and calls GL2JNILib's step. It then reads the pixels back as RGBA for the VideoRecorder, and
 * tasks queued by addTask run last. onSurfaceChanged must come first, since it sets the read-back
 * size. Playback state lives in PlaybackController's static fields, which media player callbacks
 * also change.
 */
package com.telvolia.texiao.glview.savephoto;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.android.gl2jni.GL2JNILib;
import com.b.log.LogUtil;
import com.telvolia.media.MediaStorage;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.texiao.glview.TaskQueue;
import com.telvolia.texiao.glview.texture.TextureLoader;
import com.telvolia.texiao.glview.texture.LutTexture;
import com.telvolia.texiao.glview.savephoto.player.PlaybackController;
import com.telvolia.texiao.template.OrderHelper;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@SuppressLint("NewApi")
public class SavePhotoRenderer extends TaskQueue implements GLSurfaceView.Renderer{
	/**
	 * After a photo upload, a media-player template still unprepared this many milliseconds later
	 * gets PlaybackController.resume.
	 */
	private static final int RESUME_DELAY_MS = 5000;
	private long startTime = 0;
 	MySaveVideoGLSurfaceView glView;  
 	private Handler mainHandler = new Handler();
	LutTexture lutTexture = null; 
	
	private int viewWidth;  
	private int viewHeight;  
	private int sideMargin;
	private SurfaceTexture surfaceTexture = null;
	private boolean finished = false;
	private boolean stopped = false;
	private VideoRecorder encoder;
	private TemplateModel source;
	/**
	 * Texture names used in order by photo uploads; a batch uploads at most these 50 and drops any
	 * extra bitmaps.
	 */
	private int[] textureIds = {101,102,103,104,105,
								106,107,108,109,110,
								111,112,113,114,115,
								116,117,118,119,120,
								121,122,123,124,125,
								126,127,128,129,130,
								131,132,133,134,135,
								136,137,138,139,140,
								141,142,143,144,145,
								146,147,148,149,150
								};
	private boolean texturesPending = false;
	private Bitmap[] photoBitmaps = null;
	private boolean ready = false;
	private long lastBitmapTime = 0;
	
	public SavePhotoRenderer(MySaveVideoGLSurfaceView glView){
		this.glView=glView;
		startTime = System.currentTimeMillis();
		lutTexture = new LutTexture();
		
	}
	public void loadRawResource(int id){
		addTask(new RawResourceTask(this, id));
	}
	
	public void setSurfaceTexture(SurfaceTexture st){
		surfaceTexture = st;
	}
	@Override
	public void onDrawFrame(GL10 gl) {
		lutTexture.prepareFrame(0);
		
		uploadPhotoTextures();
		
	 	// This flag is only ever set here, so once playback reports finished it stays true.
	 	if(PlaybackController.isFinished()){
			finished = true;
		}
		
		int position = PlaybackController.getPosition();
 		if(PlaybackController.isReady() && (!finished)){
			// In media player mode advanceFrame busy-waits until frameDelay has passed, so this
			// call paces frames.
			PlaybackController.advanceFrame();
		}	 
		try{
			if(PlaybackController.getActivity() != null){

				int duration = PlaybackController.getSource().getTemplateDuration();
				PlaybackController.getActivity().updateProgress(position, duration);
			}
		}catch(Exception e){
		
		}		
		GL2JNILib.setVideoPlayTime(position);
		if(surfaceTexture!=null){
			try{
				surfaceTexture.updateTexImage();
 			}catch(Exception e){
				e.printStackTrace();
			}
		}
	 
		GL2JNILib.step(glView.getContext(),(int)System.currentTimeMillis());
		if(PlaybackController.isReady() && (!finished)){
			
			try{
				// Four bytes per RGBA pixel: 720x1280 needs 3,686,400 bytes, allocated each frame;
				// an OutOfMemoryError skips only this capture.
				ByteBuffer buffer = ByteBuffer.allocate(viewWidth*viewHeight*4);
				
				GLES20.glReadPixels(0, 0, viewWidth, viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
				
			 	 if(encoder!=null){
			 		encoder.addFrame(buffer.array());
			 	}
			}catch(OutOfMemoryError e){
				e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}
		 
		}
		
		if(finished){
			encoder.setWaiting(false);
			mainHandler.post(new HideViewTask(this));
		}
		runTasks();
	}
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Uses MediaStorage's screen size, not the width and height passed in, which matches the
		// size initEncoder gives the recorder.
		viewWidth = MediaStorage.screenWidth;
 		viewHeight = MediaStorage.screenHeight;
 		sideMargin = MediaStorage.sideMargin;
 		glView.setSize(viewWidth,viewHeight);
 		
 		GL2JNILib.init(viewWidth, viewHeight);
 		GL2JNILib.setPageType(glView.getPageType());
	}
	/**
	 * An earlier array is recycled first. Once onVideoStarted has set ready, new bitmaps are
	 * recycled at once and not uploaded; before that they are flagged for upload on the next
	 * frame.
	 */
	public void setBitmaps(Bitmap[] bmps){
		recycleBitmaps();
		photoBitmaps = bmps; 
		if(ready){
			texturesPending = false;
			recycleBitmaps();			
		}else{
			texturesPending = true;	
		}
	}
	public void initEncoder(){
		if(encoder == null){
			encoder = new VideoRecorder(MediaStorage.screenWidth,MediaStorage.screenHeight,MediaStorage.sideMargin);
			encoder.setWaiting(!ready);
		}
	}
	/**创建 纹理**/
	private void uploadPhotoTextures(){
		
		// OrderHelper bitmaps are uploaded whenever present, then cleared so each batch uploads
		// once.
		Bitmap[] orderPhotoBitmaps = OrderHelper.getLoadedBitmaps();
 		if (orderPhotoBitmaps != null) {
 			int i = 0;
 	 
			for(i = 0 ; i < orderPhotoBitmaps.length && i < textureIds.length ; i++){
				TextureLoader.loadTexture(orderPhotoBitmaps[i],textureIds[i]);
			}
			OrderHelper.clearLoadedBitmaps();
			GL2JNILib.setPhotoTextureArray(textureIds, i); 
 		}
 		
 		
		if(texturesPending){
 			if(photoBitmaps!=null){
				int i = 0;
				for(;i < photoBitmaps.length && i < textureIds.length ; i++){
					TextureLoader.loadTexture(photoBitmaps[i],textureIds[i]);
				}
				
				GL2JNILib.setPhotoTextureArray(textureIds, i);
				
				texturesPending = false; 
				lastBitmapTime = System.currentTimeMillis();
 			}
		}else{
 			// The condition reduces to: not finished, media player mode, player not prepared, and
 			// more than RESUME_DELAY_MS since a photo upload. lastBitmapTime is not refreshed, so
 			// resume is called on every such frame until the player is prepared.
 			if((!PlaybackController.isReady() || finished) 
					&& (!finished)
					&& lastBitmapTime != 0
					&& (System.currentTimeMillis() - lastBitmapTime > RESUME_DELAY_MS) 
					&& PlaybackController.isUseMediaPlayer()
					&& (!PlaybackController.isReady())){
 				LogUtil.warn("wlb"," 检查播放  ");
				PlaybackController.resume();
			}
		}
		 
	}
 
	public void stopPlayback(){
		stopped = false;
  		recycleBitmaps(); 
 		if(encoder != null){
			encoder.setWaiting(false);
		} 
 	}
	/**
	 * Setting ready makes later setBitmaps calls recycle instead of upload; an existing encoder is
	 * cancelled.
	 */
	public void onVideoStarted(){
 		ready = true;
 		if(encoder!=null){
 			encoder.cancel();
 		}
	}
	public void recycleBitmaps(){
		if(photoBitmaps!=null){
			for(int i =0; i < photoBitmaps.length ; i++){
				if(photoBitmaps[i]!=null && !photoBitmaps[i].isRecycled()){
					photoBitmaps[i].recycle();
					photoBitmaps[i] = null;
				}
			}
			photoBitmaps = null;
 		}		
	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
  		// A new surface means a new GL context without the old textures, so held photos are
  		// flagged for upload again.
  		if(photoBitmaps!=null){
			texturesPending = true;
		}
		if(source != null){
			OrderHelper.loadTemplateBitmaps(source.getTemplateId(), glView.getResources());
		} 
	}
	public void setVideoSource(TemplateModel source) {
		this.source = source;
	}
}
