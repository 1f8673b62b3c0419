package com.telrevia.callrecord;

import android.content.Intent;
import android.view.animation.Animation;

/**
 * Opens the home screen when the splash fade ends, and closes the splash.
 */
class SplashAnimationListener implements Animation.AnimationListener {

	final LoadActivity activity;

	SplashAnimationListener(LoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Nothing to do until the fade ends.
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// The fade runs once.
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
