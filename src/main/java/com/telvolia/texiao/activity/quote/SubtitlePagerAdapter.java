/*
 * Pager adapter over a fixed list of prebuilt page views. Each view is added to the pager when
 * needed and serves as its own key; when the pager drops it, it is removed but kept in the list.
 */
package com.telvolia.texiao.activity.quote;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SubtitlePagerAdapter extends PagerAdapter {

	private final List<View> pageViews;

	public SubtitlePagerAdapter(List<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// 添加View
		((ViewPager) container).addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 移除View
		container.removeView(pageViews.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		// The default result, POSITION_UNCHANGED, means the pages keep their positions after a
		// data change.
		return super.getItemPosition(object);
	}

}
