/*
 * Runnable posted by VideoAdapter.setItems that calls notifyDataSetChanged when the handler runs
 * it.
 */
package com.telvolia.texiao.view.adapter;

class VideoRefreshTask implements Runnable
{
	final VideoAdapter adapter;

	VideoRefreshTask(VideoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();

	}

}
