/*
 * Click listener that opens the preview player for one template. It builds an intent whose action
 * string names the player activity, puts the template's preview URL under "url", and starts it
 * from the adapter's activity.
 */
package com.telvolia.texiao.view.adapter;

import android.content.Intent;
import android.view.View;

import com.telvolia.media.project.TemplateModel;

/**
 * Plays the template's preview video from its cover.
 */
class TemplateImageClick implements View.OnClickListener
{
	final TemplateAdapter template;
	private final TemplateModel item;

	TemplateImageClick(TemplateAdapter template, TemplateModel item) {
		this.template = template;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.telvolia.texiao.activity.TemplateVideoPlayerActivity");
		intent.putExtra("url", item.getTemplatePreviewUrl());
		template.activity.startActivity(intent);
	}

}
