/*
 * Posts notification id 0 with a fixed title and text and HomeActivity as its target.
 * MainActionListener cancels this notification by the same id.
 */
package com.telrevia.callrecord;

import android.view.View;

import com.telrevia.callrecord.base.MainActivity;
import com.telrevia.callrecord.base.NotificationHelper;

class MainOpenHomeListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainOpenHomeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NotificationHelper nfHelper = new NotificationHelper(this.activity);
		nfHelper.showNotification(0, "我是标题", "我是内容", HomeActivity.class);
	}
}
