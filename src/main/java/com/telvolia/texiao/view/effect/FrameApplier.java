/*
 * Renderer task, queued by FrameItemClickListener, that switches the photo frame. A frame with a
 * nonzero resource id is loaded from the app's resources, and otherwise one with a path is loaded
 * from that file, both into FRAME_TEXTURE_ID. With neither, no texture is loaded. The frame id is
 * then stored on the activity and passed, with the texture slot, to GL2JNILib.
 */
package com.telvolia.texiao.view.effect;

import com.android.gl2jni.GL2JNILib;
import com.telvolia.media.project.effect.FrameItem;
import com.telvolia.texiao.activity.ShootPhotoActivity.ShootPhotoConstants;
import com.telvolia.texiao.glview.TaskQueue;
import com.telvolia.texiao.glview.texture.TextureLoader;

class FrameApplier implements TaskQueue.Task {
	final FrameItemClickListener listener;
	private final FrameItem frame;
	FrameApplier(FrameItemClickListener listener, FrameItem frame){
		this.listener = listener;
		this.frame = frame;
	}
	@Override
	public void run() {
		if (frame.getResId() != 0) {
			TextureLoader.load(listener.panel.activity.getResources(), ShootPhotoConstants.FRAME_TEXTURE_ID, frame.getResId());
		} else if(this.frame.getPath() != null) {
			FramePanel.applyFrameBitmap(frame.getPath(), ShootPhotoConstants.FRAME_TEXTURE_ID);
		}
		listener.panel.activity.setFrameId(frame.getFrameId());
		GL2JNILib.setFramId(frame.getFrameId());
		GL2JNILib.setFramTextureId(ShootPhotoConstants.FRAME_TEXTURE_ID);
		
	}
	
}
