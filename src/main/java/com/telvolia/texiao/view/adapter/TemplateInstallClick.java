/*
 * Install button listener for one template row; each click passes that row's TemplateModel to
 * TemplateAdapter.startInstall, which picks the dialog to show.
 */
package com.telvolia.texiao.view.adapter;

import android.view.View;

import com.telvolia.media.project.TemplateModel;

class TemplateInstallClick implements View.OnClickListener
{
	final TemplateAdapter template;
	private final TemplateModel item;

	TemplateInstallClick(TemplateAdapter template, TemplateModel item) {
		this.template = template;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		template.startInstall(item);
	}

}
