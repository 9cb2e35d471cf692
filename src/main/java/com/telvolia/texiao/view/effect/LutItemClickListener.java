/*
 * Handler for one LUT button in LutPanel. There is no check for an already selected button, so
 * every click recolours the buttons (the previous one white, this one red), loads the raw LUT
 * resource into the renderer and stores the name at the same index on the album. index must be
 * valid for both LutPanel arrays.
 */
package com.telvolia.texiao.view.effect;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

class LutItemClickListener implements View.OnClickListener{
	final LutPanel panel;
	private final Button button;
	private final int index;
	LutItemClickListener(LutPanel panel, Button button, int index){
		this.panel = panel;
		this.button = button;
		this.index = index;
	}
	
	@Override
	public void onClick(View view) {
		if (panel.selectedButton != null)
		{
			panel.selectedButton.setTextColor(Color.WHITE);
		}
		button.setTextColor(Color.RED);
		panel.selectedButton = button;
		panel.activity.getGlView().getRenderer().loadRawResource(LutPanel.lutResIds[index]);
		panel.activity.getGlView().getAlbum().setCurveFilter(LutPanel.lutNames[index]);
	}
	
}
