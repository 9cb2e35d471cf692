package com.telvolia.texiao.view.adapter;

/**
 * Posted by setItems so the redraw runs after the list swap and lookup start.
 */
class VideoRefreshTask implements Runnable
{
	final VideoAdapter video;

	VideoRefreshTask(VideoAdapter ad) {
		this.video = ad;
	}

	@Override
	public void run() {
		video.notifyDataSetChanged();

	}

}
