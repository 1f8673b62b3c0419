package com.telrevia.callrecord;

import com.tencent.tauth.b;
import com.tencent.tauth.d;

/**
 * Listener of the session restore in HomeActivity.syncData; every outcome ends the suspension of
 * the foreground check.
 */
class HomeTencentListener implements b {
	final HomeActivity activity;

	HomeTencentListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Object response) {
		activity.setSuspended(false);
	}

	@Override
	public void a(d error) {
		activity.setSuspended(false);
	}

	@Override
	public void a() {
		activity.setSuspended(false);
	}
}
