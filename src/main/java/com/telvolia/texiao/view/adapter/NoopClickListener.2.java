package com.telvolia.texiao.view.adapter;

import android.view.View;

class NoopClickListener implements View.OnClickListener{
	final PictureAdapter adapter;
	NoopClickListener(PictureAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		
	}
	
}
