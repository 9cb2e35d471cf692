/*
 * Receives the end of the template unzip task and moves the result to the UI thread by posting an
 * InstallResultTask on MyActivity's handler; progress updates are ignored.
 */
package com.telvolia.texiao.view.adapter;

import com.b.a.a.image.FileDownloader;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.texiao.MyActivity;

class InstallProgressListener implements FileDownloader.ProgressListener
{
	final InstallConfirmClick confirmClick;
	private final TemplateModel item;

	InstallProgressListener(InstallConfirmClick confirmClick, TemplateModel item) {
		this.confirmClick = confirmClick;
		this.item = item;
	}

	@Override
	public void onComplete(boolean success) {

		// With no MyActivity instance nothing is posted, and the item stays in state 2.
		if (MyActivity.getInstance() != null) {
			MyActivity.getInstance().getHandler().post(new InstallResultTask(this, success, item));
		}
	}

	@Override
	public void onProgress(int soFarBytes, int totalBytes) {

	}

}
