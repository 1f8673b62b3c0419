/*
 * Listener handed to tencent.a by LoginActivity: a JSON response passes token, open id and expiry
 * to onSignedIn, while an error or a cancel only shows a toast.
 */
package com.telrevia.callrecord;

import android.widget.Toast;

import com.tencent.tauth.b;
import com.tencent.tauth.d;

import org.json.JSONObject;

class LoginTencentListener implements b {
	final LoginActivity activity;

	LoginTencentListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Object response) {
		JSONObject json = (JSONObject) response;
		// A missing expires_in becomes "0", so the stored expiry equals the current time.
		activity.onSignedIn(json.optString("access_token"), json.optString("openid"),
				json.optString("expires_in", "0"));
	}

	@Override
	public void a(d error) {
		Toast.makeText(activity, "登录失败: " + error.b, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a() {
		Toast.makeText(activity, "登录已取消", Toast.LENGTH_SHORT).show();
	}
}
