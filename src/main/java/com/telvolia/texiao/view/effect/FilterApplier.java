/*
 * Renderer task, queued by FilterItemClickListener, that switches the live filter. It loads the
 * effect's texture into the fixed FILTER_TEXTURE_ID slot when a resource is given, stores the
 * filter id on the activity, and passes the filter id and texture slot to GL2JNILib.
 */
package com.telvolia.texiao.view.effect;

import com.android.gl2jni.GL2JNILib;
import com.telvolia.media.project.effect.EffectItem;
import com.telvolia.texiao.activity.ShootPhotoActivity.ShootPhotoConstants;
import com.telvolia.texiao.glview.TaskQueue;
import com.telvolia.texiao.glview.texture.TextureLoader;

class FilterApplier implements TaskQueue.Task {
	final FilterItemClickListener listener;
	private final EffectItem effect;
	FilterApplier(FilterItemClickListener listener, EffectItem effect){
		this.listener = listener;
		this.effect = effect;
	}
	@Override
	public void run() {
		// A zero resource id skips the load and leaves whatever texture the slot already holds.
		if (effect.getTextureResId() != 0) {
			TextureLoader.load(listener.panel.activity.getResources(), ShootPhotoConstants.FILTER_TEXTURE_ID,
					effect.getTextureResId());
		}
        listener.panel.activity.setFilterId(effect.getFilterId());
		GL2JNILib.setFilterId(effect.getFilterId());
		GL2JNILib.setFilterTextureId(ShootPhotoConstants.FILTER_TEXTURE_ID);

	}
}
