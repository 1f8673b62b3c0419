package com.telrevia.callrecord;

import android.content.Intent;
import android.view.View;

class HomeAccountListener implements View.OnClickListener {
	final HomeActivity activity;

	HomeAccountListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// accountType 1 means a user is present; without one the sign-in screen opens.
		Intent intent = new Intent(activity,
				activity.accountType == 1 ? AccountActivity.class : LoginActivity.class);
		activity.startActivity(intent);
	}
}
