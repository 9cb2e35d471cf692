/*
 * Selection handler for one item in FilterPanel's row. A click on the item that is already
 * selected does nothing. Otherwise it queues a FilterApplier on the renderer, clears the selected
 * state of the panel's previous selectedView and its label, marks this item and its label, and
 * records this item as selectedView.
 */
package com.telvolia.texiao.view.effect;

import android.view.View;

import com.telvolia.media.project.effect.EffectItem;
import com.telvolia.texiao.R;

class FilterItemClickListener implements View.OnClickListener{
	@Override
	public void onClick(View view) {
		if(!this.view.isSelected()){
			panel.activity.getGlSurfaceView().getRenderer().addTask(new FilterApplier(this, effect));
			if (panel.selectedView != null){
				panel.selectedView.setSelected(false);
				panel.selectedView.findViewById(R.id.item_textview).setSelected(false);
			}
			this.view.setSelected(true);
			this.view.findViewById(R.id.item_textview).setSelected(true);
			panel.selectedView = this.view;
		}
	}
	final FilterPanel panel;
	private final View view;
	private final EffectItem effect;
	FilterItemClickListener(FilterPanel panel, View v, EffectItem item){
		this.panel = panel;
		this.view = v;
		this.effect = item;
	}
}
