package com.telrevia.callrecord;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 (sent 3 s after start) syncs the saved session; message 2 ends the double-back window.
 */
class HomeHandler extends Handler {
	final HomeActivity activity;

	HomeHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.syncData();
			break;
		case 2:
			activity.exitPending = false;
			break;
		default:
			break;
		}
	}
}
