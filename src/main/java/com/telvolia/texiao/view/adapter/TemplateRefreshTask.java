/*
 * Runnable posted by setItems that calls notifyDataSetChanged on the adapter when the handler runs
 * it.
 */
package com.telvolia.texiao.view.adapter;

class TemplateRefreshTask implements Runnable
{
	final TemplateAdapter template;

	TemplateRefreshTask(TemplateAdapter template) {
		this.template = template;
	}

	@Override
	public void run() {
		template.notifyDataSetChanged();
	}

}
