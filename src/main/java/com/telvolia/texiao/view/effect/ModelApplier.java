/*
 * Renderer task queued by ModelItemClickListener. It records the chosen model id on the shooting
 * activity and passes the same id to the native layer. It loads the item's texture into the fixed
 * model texture slot when there is one, then points the native model at that slot.
 */
package com.telvolia.texiao.view.effect;

import com.android.gl2jni.GL2JNILib;
import com.telvolia.media.project.model.ModelItem;
import com.telvolia.texiao.activity.ShootPhotoActivity.ShootPhotoConstants;
import com.telvolia.texiao.glview.texture.TextureLoader;

class ModelApplier implements com.telvolia.texiao.glview.TaskQueue.Task {

	private final ModelItem item;
	
	ModelApplier(ModelItemClickListener modelItemClickListener,
			ModelItem item) {
		owner=modelItemClickListener;
		this.item=item;
	}
	final ModelItemClickListener owner;

	@Override
	public void run() {
		
		owner.owner.activity.setMaterialId(item.getModelId());
		
		GL2JNILib.setModelId(item.getModelId());
		
		// A texture resource of 0 means the item has none, as with the first ModelPanel entry, so
		// no load is done.
		if (item.getTextureRes() != 0)
			TextureLoader.loadTexture(owner.owner.activity.getResources(), ShootPhotoConstants.MODEL_TEXTURE_ID,
					item.getTextureRes());
		
		// This runs even when no texture was loaded, so the native side is given the same fixed
		// slot id every time.
		GL2JNILib.setModelTextureId(ShootPhotoConstants.MODEL_TEXTURE_ID);
		
		
	}

}
