/*
 * Builds the scene effect picker for ShootPhotoActivity from a fixed list of seven EffectItems.
 * Each item gets an inflated row with an image, a name and a SceneItemClickListener, and the first
 * row starts selected. The root view is built once in the constructor and cached. selectedView is
 * shared with the listeners, which move the selection.
 */
package com.telvolia.texiao.view.effect;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvolia.media.project.effect.EffectItem;
import com.telvolia.texiao.R;
import com.telvolia.texiao.activity.ShootPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class ScenePanel {

	private View rootView;
	ShootPhotoActivity activity;
	private LinearLayout container = null;
	View selectedView;
	private List<EffectItem> effects;

	public ScenePanel(ShootPhotoActivity activity) {
		this.activity=activity;
		getView(activity);
	}

	/**
	 * Later calls return the cached tree, whatever ctx is passed, so effects are loaded and rows
	 * inflated only once.
	 */
	public View getView(Activity ctx) {
		if (rootView != null)
			return rootView;
		loadEffects();
		rootView = ctx.getLayoutInflater().inflate(R.layout.camera_layout_view,
				null);
		container = (LinearLayout) rootView.findViewById(R.id.layout_view);
		populateItems(ctx, container, effects);
		return rootView;
	}

	private void populateItems(final Activity ctx, final LinearLayout parent,
			final List<EffectItem> effects) {
		// Rows are added in list order, so row index equals list index, not effect id.
		for (EffectItem effect : effects) {
			View itemView = ctx.getLayoutInflater().inflate(R.layout.photo_about_item, null);
			
			ImageView imageV = (ImageView) itemView.findViewById(R.id.imageviewphoto);
			imageV.setImageResource(effect.getImageRes());
			TextView text = (TextView) itemView.findViewById(R.id.item_textview);
			text.setText(effect.getName());
			itemView.setOnClickListener(new SceneItemClickListener(this,itemView,effect));
			parent.addView(itemView);
		}

		// Assumes at least one effect; child 0 is the entry with id 0.
		View view = parent.getChildAt(0);
		view.setSelected(true);
		view.findViewById(R.id.item_textview).setSelected(true);
		selectedView = view;
	}

	/**
	 * List order is display order, and ids are not in sequence: 0, 1, 5, 6, 4, 2, 3. Tapping the
	 * fifth row sends 4 to setRatio, so reordering entries moves rows without changing what each
	 * one selects.
	 */
	private void loadEffects() {
		effects = new ArrayList<EffectItem>();

		EffectItem effect = new EffectItem();
		effect.setEffectId(0);
		effect.setName("无");
		effects.add(effect);

		effect = new EffectItem();
		effect.setEffectId(1);
		effect.setName("电影");
		effects.add(effect);

		effect = new EffectItem();
		effect.setEffectId(5);
		effect.setName("方");
		effects.add(effect);

		effect = new EffectItem();
		effect.setEffectId(6);
		effect.setName("照片");
		effects.add(effect);

		effect = new EffectItem();
		effect.setEffectId(4);
		effect.setName("球形变换");
		effects.add(effect);

		effect = new EffectItem();
		effect.setEffectId(2);
		effect.setName("倒影");
		effects.add(effect);

		effect = new EffectItem();
		effect.setEffectId(3);
		effect.setName("玻璃球");
		effects.add(effect);
	}

}
