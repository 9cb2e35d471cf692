/*
 * Runs on the handler's thread after an unzip ends and applies the outcome to the template item.
 * Success sets state 1, resets the playlist stub and refreshes the adapter. Failure sets state 0,
 * so the install button shows again. In both cases a toast names the template and the points view
 * list is refreshed.
 */
package com.telvolia.texiao.view.adapter;

import android.widget.Toast;

import com.telvolia.playlist.EmptyPlaylist;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.texiao.MyActivity;

class InstallResultTask implements Runnable
{
	final InstallProgressListener progressListener;
	private final boolean success;
	private final TemplateModel item;

	InstallResultTask(InstallProgressListener progressListener
			, boolean succeeded, TemplateModel item) {
		this.progressListener = progressListener;
		this.success = succeeded;
		this.item = item;
		}

	@Override
	public void run() {

		if (success) {
			// Any exception from these UI updates is caught and printed, so the posted runnable
			// does not throw into the handler.
			try {
				item.setTemplateInstallState(1);
				EmptyPlaylist.stubReset();
				progressListener.confirmClick.template.notifyDataSetChanged();
				Toast.makeText(progressListener.confirmClick.template.activity,
						"恭喜您，模板“" + item.getTemplateName() + "”已成功安装！", 4000).show();
				MyActivity.getInstance().getPointsView().refreshList();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			try {
				// The points view's list refresh below redraws the row as not installed.
				item.setTemplateInstallState(0);
				Toast.makeText(progressListener.confirmClick.template.activity, "模板“"
						+ item.getTemplateName() + "”安装出错，请重新安装！", 4000).show();
				MyActivity.getInstance().getPointsView().refreshList();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
