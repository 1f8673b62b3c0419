package com.telrevia.callrecord;

import android.app.Activity;
import android.view.View;

/**
 * Back control of the guide screens (MiuiHelpActivity, QihuHelpActivity).
 */
class GuideBackListener implements View.OnClickListener {

	final Activity activity;

	GuideBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
