/*
 * Selection handler for one item in FramePanel's row. A click on the item that is already selected
 * does nothing. Otherwise it queues a FrameApplier on the renderer, clears the highlight of the
 * panel's previous selectedView and its label, and makes this item the panel's single highlighted
 * one.
 */
package com.telvolia.texiao.view.effect;

import android.view.View;

import com.telvolia.media.project.effect.FrameItem;
import com.telvolia.texiao.R;

class FrameItemClickListener implements View.OnClickListener{
	final FramePanel panel;
	private final View view;
	private final FrameItem frame;
	FrameItemClickListener(FramePanel panel, View v, FrameItem item){
		this.panel = panel;
		this.view = v;
		this.frame = item;
	}
	@Override
	public void onClick(View view) {
		if(!this.view.isSelected()){
			panel.activity.getGlSurfaceView().getRenderer().addTask(new FrameApplier(this, frame));
			if (panel.selectedView != null){
				panel.selectedView.setSelected(false);
				panel.selectedView.findViewById(R.id.item_textview).setSelected(false);
			}
			this.view.setSelected(true);
			this.view.findViewById(R.id.item_textview).setSelected(true);
			panel.selectedView = this.view;
		}
	}
	
}
