package com.telvolia.texiao.activity;

import android.view.View;

/**
 * Ends showControls' slide of the bottom panel.
 */
class PanelShowAnimationListener extends ControlsShowAnimationListener {

	PanelShowAnimationListener(PlayerEditPhotoActivity owner) {
		super(owner);
	}

	@Override
	View getView() {
		// The inherited show end acts on the bottom button panel.
		return owner.buttonLayout;
	}

}
