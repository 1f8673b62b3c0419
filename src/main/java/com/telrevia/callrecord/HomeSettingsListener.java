/*
 * Click handler that starts SettingsActivity from HomeActivity with a plain intent and no extras;
 * HomeActivity stays beneath it in the back stack.
 */
package com.telrevia.callrecord;

import android.content.Intent;
import android.view.View;

class HomeSettingsListener implements View.OnClickListener {
	final HomeActivity activity;

	HomeSettingsListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the 设置 screen on top of home.
		Intent intent = new Intent(activity, SettingsActivity.class);
		activity.startActivity(intent);
	}
}
