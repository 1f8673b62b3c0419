package com.telrevia.callrecord;

import android.content.Intent;
import android.view.View;

class HomeBackUpListener implements View.OnClickListener {
	final HomeActivity activity;

	HomeBackUpListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the 备份 screen on top of home.
		Intent intent = new Intent(activity, BackUpActivity.class);
		activity.startActivity(intent);
	}
}
