/*
 * Runs after FrameDownloadCallback posts it. On success it reloads the panel's frames and then
 * rebuilds the item views from them; on failure it leaves the panel untouched.
 */
package com.telvolia.texiao.view.effect;

class FrameRefreshTask implements Runnable{
	private final boolean result;
	final FrameDownloadCallback owner;
	FrameRefreshTask(FrameDownloadCallback owner,boolean result) {
		this.owner=owner;
		this.result=result;
	}
	
	@Override
	public void run() {
		if (result) {
			owner.panel.loadFrames();
			owner.panel.buildItems(owner.panel.activity, owner.panel.layout, owner.panel.frames);
		}
	}
}
