/*
 * Animation listener that acts only at the end: it hides the owner's viewPager as INVISIBLE, so
 * the pager keeps its layout space.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {

	final ShootPhotoActivity owner;

	AnimationEndListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.viewPager.setVisibility(View.INVISIBLE);
	}
}
