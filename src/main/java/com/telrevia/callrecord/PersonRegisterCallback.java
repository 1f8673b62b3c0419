package com.telrevia.callrecord;

import com.belsaren.android.asynctask.Callback;
import com.telrevia.callrecord.util.SettingsManager;

class PersonRegisterCallback implements Callback<String> {
	final HomeActivity activity;

	PersonRegisterCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(String result) {
		// The user JSON is kept for later starts, then becomes the app-wide user.
		SettingsManager.getInstance().setUserInfo(activity.getApplicationContext(), result);
		activity.applyUserJson(result);
	}
}
