/*
 * Forwards the end of a frame download to the UI handler and ignores progress updates. If
 * MyActivity has no instance, the result is dropped.
 */
package com.telvolia.texiao.view.effect;

import com.b.a.a.image.FileDownloader.ProgressListener;
import com.telvolia.texiao.MyActivity;

class FrameDownloadCallback implements ProgressListener {
	
	final FramePanel panel;
	FrameDownloadCallback(FramePanel panel){
		this.panel=panel;
	}
	@Override
	public void onProgress(int progressBytes, int totalBytes) {
		
	}

	@Override
	public void onComplete(final boolean result) {
		if (MyActivity.getInstance() != null) {
			// The panel refresh runs as a FrameRefreshTask on the handler's thread, not on the
			// downloader's callback thread.
			MyActivity.getInstance().getHandler().post(new FrameRefreshTask(this,result));
		}
	}
}
