/*
 * Cancels notification id 0 through NotificationHelper. This is the same id that
 * MainOpenHomeListener posts, so the click removes that notification.
 */
package com.telrevia.callrecord;

import android.view.View;

import com.telrevia.callrecord.base.MainActivity;
import com.telrevia.callrecord.base.NotificationHelper;

class MainActionListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainActionListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		NotificationHelper nfHelper = new NotificationHelper(this.activity);
		nfHelper.cancelNotification(0);
	}
}
