/*
 * Handles a tap on one ModelPanel row and ignores the row that is already selected. It queues a
 * ModelApplier on the GL renderer, so the model switch runs on the render side. It then moves the
 * selected state of the row and its label from the panel's previous row to this one.
 */
package com.telvolia.texiao.view.effect;

import android.view.View;

import com.telvolia.media.project.model.ModelItem;
import com.telvolia.texiao.R;

class ModelItemClickListener implements View.OnClickListener{

	private final ModelItem item;
	private final View itemView;
	final ModelPanel owner;
	ModelItemClickListener(ModelPanel owner, View itemView,
			ModelItem item) {
		this.owner=owner;
		this.itemView=itemView;
		this.item=item;
	}

	@Override
	public void onClick(View v) {
		if (itemView.isSelected())
			return;
		owner.activity.getGlSurfaceView().getRenderer().addTask(new ModelApplier(this,item));

		if (owner.selectedView != null) {
			owner.selectedView.setSelected(false);
			owner.selectedView.findViewById(R.id.item_textview).setSelected(false);
		}
		itemView.setSelected(true);
		itemView.findViewById(R.id.item_textview).setSelected(true);
		// Stored on the panel so the next tap can clear it; ModelPanel sets it to the first row at
		// build time.
		owner.selectedView  = itemView;
	}

}
