package com.telrevia.callrecord;

import com.belsaren.android.asynctask.Callback;
import com.telrevia.callrecord.model.ServerRecord;
import com.telrevia.callrecord.util.AppUtils;
import com.telrevia.callrecord.util.SettingsManager;

class LoginRegisterCallback implements Callback<String> {
	final LoginActivity activity;

	LoginRegisterCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(String result) {
		// Only a user the server really answered is kept; the screen stays open otherwise.
		ServerRecord user = AppUtils.parseServerRecord(result);
		if (user != null) {
			SettingsManager.getInstance().setUserInfo(activity.getApplicationContext(), result);
			activity.app.setUser(user);
			activity.finish();
		}
	}
}
