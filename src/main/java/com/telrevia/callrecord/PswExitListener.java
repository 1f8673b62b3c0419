package com.telrevia.callrecord;

import android.view.View;

/**
 * Back key of the PIN gate: closes the whole app instead of only the gate.
 */
class PswExitListener implements View.OnClickListener {

	final LoginPswActivity activity;

	PswExitListener(LoginPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitApp();
	}
}
