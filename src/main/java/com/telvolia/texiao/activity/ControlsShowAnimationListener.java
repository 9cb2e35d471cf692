package com.telvolia.texiao.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Ends showControls' slide of the top bar; updateTimeText waits until the bar has no animation.
 */
class ControlsShowAnimationListener implements AnimationListener {

	final PlayerEditPhotoActivity owner;

	ControlsShowAnimationListener(PlayerEditPhotoActivity owner) {
		this.owner = owner;
	}

	/**
	 * The view whose animation ends. Subclasses act on the same top bar.
	 */
	View getView() {
		return owner.topLayout;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A finished animation stays attached until cleared, and updateTimeText would keep waiting
		// for it.
		getView().clearAnimation();
	}

}
