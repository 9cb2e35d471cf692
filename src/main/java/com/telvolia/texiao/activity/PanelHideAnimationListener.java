package com.telvolia.texiao.activity;

import android.view.View;

/**
 * Ends hideControls' slide of the bottom panel: the panel stays hidden.
 */
class PanelHideAnimationListener extends ControlsFadeAnimationListener {

	PanelHideAnimationListener(PlayerEditPhotoActivity owner) {
		super(owner);
	}

	@Override
	View getView() {
		// The inherited fade end acts on the bottom button panel.
		return owner.buttonLayout;
	}

}
