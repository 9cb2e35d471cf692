package com.telvolia.texiao.activity.quote;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class SubtitlePagerAdapter extends PagerAdapter {

	final SubtitleDialog owner;

	SubtitlePagerAdapter(SubtitleDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean isViewFromObject(View v1, Object v2) {
		return v1 == v2;
	}

	@Override
	public Object instantiateItem(View views, int position) {
		// 添加View
		((ViewPager) views).addView(owner.pageViews.get(position));
		return owner.pageViews.get(position);
	}

	@Override
	public int getCount() {
		return owner.pageViews.size();
	}

	@Override
	public void destroyItem(ViewGroup views, int position, Object object) {
		// 移除View
		views.removeView(owner.pageViews.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

}
