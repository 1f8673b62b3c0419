/*
 * Opens QihuHelpActivity from HelpActivity when clicked, starting it with an explicit intent built
 * on that activity.
 */
package com.telrevia.callrecord;

import android.content.Intent;
import android.view.View;

class HelpQihuClickListener implements View.OnClickListener {

	final HelpActivity activity;
	
	HelpQihuClickListener(HelpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, QihuHelpActivity.class);
        activity.startActivity(intent);
	}
}
