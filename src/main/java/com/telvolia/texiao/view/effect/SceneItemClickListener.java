/*
 * Handles a tap on a ScenePanel row and ignores the row that is already selected. It passes the
 * row's effect id straight to the activity's setRatio, not through a renderer task. It then moves
 * the selected state of the row and its label from the previous row to this one.
 */
package com.telvolia.texiao.view.effect;

import android.view.View;

import com.telvolia.media.project.effect.EffectItem;
import com.telvolia.texiao.R;

class SceneItemClickListener implements View.OnClickListener{

	private final EffectItem effect;
	private final View itemView;
	final ScenePanel owner;
	SceneItemClickListener(ScenePanel owner, View convertView, EffectItem effect) {
		this.owner=owner;
		this.itemView=convertView;
		this.effect=effect;
	}

	@Override
	public void onClick(View v) {
		if (itemView.isSelected())
			return;
		owner.activity.setRatio(effect.getEffectId());

		if (owner.selectedView != null) {
			owner.selectedView.setSelected(false);
			owner.selectedView.findViewById(R.id.item_textview).setSelected(false);
		}
		itemView.setSelected(true);
		itemView.findViewById(R.id.item_textview).setSelected(true);
		// Stored on the panel so the next tap can clear it; ScenePanel sets it to the first row at
		// build time.
		owner.selectedView  = itemView;
	}

}
