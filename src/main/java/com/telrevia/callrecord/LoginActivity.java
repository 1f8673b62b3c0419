/*
 * onCreate builds the client object from the app id and routes both buttons to onClick, where the
 * sign-in button hands a LoginTencentListener to tencent.a and back closes the screen. That
 * listener's success path calls onSignedIn, which stores the session in SettingsManager and runs
 * PersonRegisterTask off the UI thread. LoginRegisterCallback then uses app and closes this screen
 * once the answer parses as a user.
 */
package com.telrevia.callrecord;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.belsaren.android.asynctask.AsyncTaskTool;
import com.telrevia.callrecord.base.MainActivity;
import com.telrevia.callrecord.util.AppUtils;
import com.telrevia.callrecord.util.Defaults;
import com.telrevia.callrecord.util.SettingsManager;
import com.tencent.tauth.c;

/**
 * QQ sign-in. The session is saved, the account registered with the server, and the user it
 * answers becomes the app-wide user.
 */
public class LoginActivity extends MainActivity implements OnClickListener {

	private c tencent;
	/**
	 * Package-visible so LoginRegisterCallback can set the app-wide user on it.
	 */
	CallApplication app;

	/**
	 * Saves the session that sign-in handed back, then registers as HomeActivity.checkUserInfo does.
	 */
	void onSignedIn(String accessToken, String openId, String expiresIn) {
		SettingsManager settings = SettingsManager.getInstance();
		settings.setAccessToken(getApplicationContext(), accessToken);
		settings.setOpenId(getApplicationContext(), openId);
		settings.setExpiresIn(getApplicationContext(), expiresIn);
		// The expiry moment is now plus expiresIn seconds, e.g. "7200" gives now + 7200000 ms; a
		// non-numeric value throws NumberFormatException after the three values are saved but
		// before registration starts.
		settings.setQqLoginLastTime(getApplicationContext(),
				System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
		String channelNo = AppUtils.getChannelNo(getApplicationContext());
		AsyncTaskTool.doAsync(getApplicationContext(), new PersonRegisterTask(this, accessToken, channelNo),
				new LoginRegisterCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qq_login_btn:
			tencent.a(this, "all", new LoginTencentListener(this));
			break;
		case R.id.login_back_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		app = (CallApplication) getApplication();
		tencent = c.a(Defaults.tencentAppId, this);
		findViewById(R.id.qq_login_btn).setOnClickListener(this);
		findViewById(R.id.login_back_btn).setOnClickListener(this);
	}
}
