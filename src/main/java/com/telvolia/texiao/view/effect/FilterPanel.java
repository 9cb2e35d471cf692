/*
 * Builds the horizontal row of filter choices for the shooting screen and caches it. The
 * constructor calls getView, which fills a fixed list of EffectItems, inflates the row and adds
 * one clickable item per effect. Each item's FilterItemClickListener shares this panel's
 * selectedView. The first item starts out highlighted.
 */
package com.telvolia.texiao.view.effect;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvolia.media.project.effect.EffectItem;
import com.telvolia.texiao.R;
import com.telvolia.texiao.activity.ShootPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class FilterPanel {
	private View view;
	/**
	 * Builds the row only once. Later calls return the cached view whatever activity they pass.
	 */
	public View getView(Activity activity){
		if(view == null){
			loadEffects();
			view = activity.getLayoutInflater().inflate(R.layout.camera_layout_view, null);
			layout = (LinearLayout) view.findViewById(R.id.layout_view);
			buildItems(activity, layout, effects);
		}
		return view;
	}
	private List<EffectItem> effects;
	private LinearLayout layout = null;
	/**
	 * The highlighted item, read and replaced by FilterItemClickListener.
	 */
	View selectedView;
	/**
	 * Assigned before getView in the constructor. Listeners reach the renderer and setFilterId
	 * through it.
	 */
	ShootPhotoActivity activity;
	public FilterPanel(ShootPhotoActivity activity){
		this.activity = activity;
		getView(activity);
	}
	
	private void buildItems(Activity activity, LinearLayout layout,
			List<EffectItem> effects) {
		for (final EffectItem item : effects) {
			View v = activity.getLayoutInflater().inflate(R.layout.photo_about_item, null);
			TextView textView = (TextView)v.findViewById(R.id.item_textview);
			textView.setText(item.getName());
			v.setOnClickListener(new FilterItemClickListener(this, v, item));
			layout.addView(v);
		}
		// Only the highlight is set here, and no FilterApplier is queued. With an empty effects
		// list, getChildAt returns null and the next line throws.
		selectedView = layout.getChildAt(0);
		selectedView.setSelected(true);
		selectedView.findViewById(R.id.item_textview).setSelected(true);
		
	}
	
	
	
	/**
	 * Fixed list in display order. The filter ids are not sequential, so an item's row position is
	 * not its filter id; the second item, for example, has id 5.
	 */
	private void loadEffects() {

		effects = new ArrayList<EffectItem>();
		
		EffectItem effect = new EffectItem();
		effect.setFilterId(0);
		effect.setName("无");
		effects.add(effect);
		
		effect = new EffectItem();
		effect.setFilterId(5);
		effect.setName("清凉");
		effects.add(effect);
		
		effect = new EffectItem();
		effect.setFilterId(2);
		effect.setName("明亮");
		effects.add(effect);
		
		
		effect = new EffectItem();
		effect.setFilterId(1);
		effect.setName("灰度");
		effects.add(effect);
		
		effect = new EffectItem();
		effect.setFilterId(3);
		effect.setName("甜美");
		effects.add(effect);
		
		effect = new EffectItem();
		effect.setFilterId(8);
		effect.setName("亮红");
		effects.add(effect);
		
		effect = new EffectItem();
		effect.setFilterId(4);
		effect.setName("墨绿");
		effects.add(effect);
		
		effect = new EffectItem();
		effect.setFilterId(9);
		effect.setName("蓝调");
		effects.add(effect);
		
		effect = new EffectItem();
		effect.setFilterId(7);
		effect.setName("黑白照片");
		effects.add(effect);
	}
}
