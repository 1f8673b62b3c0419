/*
 * Click handler that starts ManagerActivity from HomeActivity with a plain intent and no extras,
 * so the list screen loads its records itself.
 */
package com.telrevia.callrecord;

import android.content.Intent;
import android.view.View;

class HomeManagerListener implements View.OnClickListener {
	final HomeActivity activity;

	HomeManagerListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the 录音管理 screen on top of home.
		Intent intent = new Intent(activity, ManagerActivity.class);
		activity.startActivity(intent);
	}
}
