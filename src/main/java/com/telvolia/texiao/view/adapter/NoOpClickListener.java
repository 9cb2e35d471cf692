/*
 * Holds two click listeners that do nothing, one bound to a RecommendAdapter and one to a
 * PictureAdapter, so taps on their views trigger no action.
 */
package com.telvolia.texiao.view.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final RecommendAdapter owner;
    NoOpClickListener(RecommendAdapter owner) { this.owner = owner; }
    @Override
    public void onClick(View v1) {
    }
}

class NoopClickListener implements View.OnClickListener{
	final PictureAdapter adapter;
	NoopClickListener(PictureAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		
	}
	
}
