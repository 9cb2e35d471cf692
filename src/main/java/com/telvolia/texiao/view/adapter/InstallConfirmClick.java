/*
 * Runs when the user confirms a template install. It charges points unless the template was
 * already bought, records the purchase, and logs an analytics event for a few template ids. It
 * then either marks the template installed at once or starts a background unzip. That unzip
 * reports back through InstallProgressListener and then InstallResultTask. Both paths refresh the
 * adapter and close the dialog.
 */
package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.b.a.a.image.TemplateUnzipThread;
import com.base.lib.core.task.TaskExecutor;
import com.telvolia.playlist.EmptyPlaylist;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.texiao.MyActivity;
import com.telvolia.texiao.template.OrderHelper;

class InstallConfirmClick implements View.OnClickListener
{
	final TemplateAdapter template;
	private final TemplateModel item;
	private final AlertDialog alertDialog;

	InstallConfirmClick(TemplateAdapter template, TemplateModel item,
			AlertDialog alertDialog) {
		this.template = template;
		this.item = item;
		this.alertDialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		boolean isPurchase = OrderHelper.isPurchased(template.activity, item);

		// The purchase check is read before recordPurchase, so points are only spent when the
		// template was not bought earlier; reinstalling a bought template costs nothing.
		if (!isPurchase) {
			((MyActivity) template.activity).getPointsManager().spendPoints(item.getTemplatePoints());
			((MyActivity) template.activity).getPointsView().showPoints();
		}
		OrderHelper.recordPurchase(template.activity, item);
		// Only ids 0, 2 and 5 log an event; other ids log nothing.
		if (item.getTemplateId() == 0) {
			((MyActivity) template.activity).trackEvent("tmpwanmei");
		} else if (item.getTemplateId() == 2) {
			((MyActivity) template.activity).trackEvent("tmp3d");
		} else if (item.getTemplateId() == 5) {
			((MyActivity) template.activity).trackEvent("tmptiehua");
		}

		// A null or empty download URL sets state 1 at once with no background task. Otherwise the
		// state is 2 until InstallResultTask sets the final value.
		if (item.getTemplateDownloadUrl() == null
				|| item.getTemplateDownloadUrl().length() == 0) {
			item.setTemplateInstallState(1);
			EmptyPlaylist.stubReset();
			template.notifyDataSetChanged();
			alertDialog.dismiss();
		} else {
			item.setTemplateInstallState(2);
			// Refreshing before the task starts lets getView show the installing label and hide
			// the install button for this row.
			template.notifyDataSetChanged();
			TemplateUnzipThread task = new TemplateUnzipThread(
					new InstallProgressListener(this, item), item);
			TaskExecutor.execute(task);
			alertDialog.dismiss();
		}
	}

}
