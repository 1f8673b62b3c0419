package com.telrevia.callrecord;

import android.content.Intent;
import android.os.Bundle;

import com.telrevia.callrecord.util.SettingsManager;

/**
 * PIN gate. It reuses the keypad of CreateOrEditPswActivity, but the fourth digit is checked
 * against the saved PIN instead of creating one. Leaving it closes the whole app.
 */
public class LoginPswActivity extends CreateOrEditPswActivity {

	/**
	 * The first three digits fill their slots as on the create screen. The fourth finishes the
	 * gate when the four digits equal the saved PIN; otherwise the slots are cleared for a new try.
	 */
	@Override
	void inputDigit(String txt) {
		if (pin3.equals("")) {
			super.inputDigit(txt);
			return;
		}
		pin4 = txt;
		check4.setChecked(true);
		String inputPassword = pin1 + pin2 + pin3 + pin4;
		if (inputPassword.equals(SettingsManager.getInstance().getPassword(this))) {
			finish();
		} else {
			showToast(this, "密码错误,请重新输入");
			promptView.setText("密码错误,请重新输入");
			resetInput();
		}
	}

	/**
	 * Sends "APP_EXIT", which every MainActivity's ExitReceiver turns into finish(), this one
	 * included.
	 */
	void exitApp() {
		sendBroadcast(new Intent("APP_EXIT"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The parent sets activity_login_psw and the keypad listeners; the gate replaces two.
		super.onCreate(savedInstanceState);
		promptView.setText("请输入密码");
		digit8Button.setOnClickListener(new PswDigitClickListener(this));
		backButton.setOnClickListener(new PswExitListener(this));
	}

	@Override
	public void onBackPressed() {
		exitApp();
	}
}
