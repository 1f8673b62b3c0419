/*
 * Click handler that always enters the digit "8" through the password screen's inputDigit,
 * whatever view was clicked.
 */
package com.telrevia.callrecord;

import android.view.View;

class PswDigitClickListener implements View.OnClickListener {
	final LoginPswActivity activity;
	
	PswDigitClickListener(LoginPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.inputDigit("8");
	}
}
