/*
 * Posted by PictureAdapter.setPictures so that notifyDataSetChanged runs on the handler's thread
 * instead of the caller's.
 */
package com.telvolia.texiao.view.adapter;

class NotifyDataRunnable implements Runnable{
	final PictureAdapter adapter;
	NotifyDataRunnable(PictureAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void run() {
		
		adapter.notifyDataSetChanged();
		
	}
}
