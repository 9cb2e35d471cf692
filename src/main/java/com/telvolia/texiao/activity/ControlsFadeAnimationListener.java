package com.telvolia.texiao.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends hideControls' slide of the top bar: the bar stays hidden.
 */
class ControlsFadeAnimationListener extends ControlsShowAnimationListener {

	ControlsFadeAnimationListener(PlayerEditPhotoActivity owner) {
		super(owner);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hidden before super clears the animation, so the bar does not flash back at its resting
		// position.
		getView().setVisibility(View.INVISIBLE);
		super.onAnimationEnd(animation);
	}

}
