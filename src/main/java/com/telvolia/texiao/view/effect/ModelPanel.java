/*
 * Builds the model picker for ShootPhotoActivity from a fixed list of three ModelItems: one
 * inflated row per item, each with a ModelItemClickListener, and the first row selected. The root
 * view is built once in the constructor and cached. selectedView is shared with the listeners,
 * which move the selection between rows.
 */
package com.telvolia.texiao.view.effect;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvolia.media.project.model.ModelItem;
import com.telvolia.texiao.R;
import com.telvolia.texiao.activity.ShootPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class ModelPanel {

	private View rootView;
	ShootPhotoActivity activity;
	private LinearLayout container = null;
	View selectedView;
	private List<ModelItem> items;

	public ModelPanel(ShootPhotoActivity activity) {
		this.activity=activity;
		getView(activity);
	}

	/**
	 * Later calls return the cached tree, whatever ctx is passed, so the items are loaded and
	 * inflated only once.
	 */
	public View getView(Activity ctx) {
		if (rootView != null)
			return rootView;
		loadItems();
		rootView = ctx.getLayoutInflater().inflate(R.layout.camera_layout_view,
				null);
		container = (LinearLayout) rootView.findViewById(R.id.layout_view);
		populateItems(ctx, container, items);
		return rootView;
	}

	private void populateItems(final Activity ctx, final LinearLayout parent,
			final List<ModelItem> items) {
		for (ModelItem item : items) {
			View itemView = ctx.getLayoutInflater().inflate(R.layout.photo_about_item, null);
			TextView text = (TextView) itemView.findViewById(R.id.item_textview);
			text.setText(item.getName());
			itemView.setOnClickListener(new ModelItemClickListener(this, itemView, item));
			parent.addView(itemView);
		}

		// Assumes at least one item; here child 0 is the first entry, with model id 0 and no
		// texture.
		View view = parent.getChildAt(0);
		view.setSelected(true);
		view.findViewById(R.id.item_textview).setSelected(true);
		selectedView = view;
	}

	/**
	 * Replaces the list on each call; getView's cache means this runs once per panel.
	 */
	private void loadItems() {
		items = new ArrayList<ModelItem>();

		ModelItem item = new ModelItem();
		// Item 0 has no texture; ModelApplier skips the texture load when the resource is 0.
		item.setModelId(0);
		item.setName("无");
		items.add(item);

		item = new ModelItem();
		// Items 1 and 2 share model id 1 and differ only by texture, so switching between them
		// sets the same model and only swaps the texture.
		item.setModelId(1);
		item.setName("笔墨");
		item.setTextureRes(R.drawable.photo_md_1);
		items.add(item);

		item = new ModelItem();
		item.setModelId(1);
		item.setName("圆角");
		item.setTextureRes(R.drawable.photo_md_2);
		items.add(item);

	}

}
