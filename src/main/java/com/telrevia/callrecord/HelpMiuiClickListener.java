/*
 * Opens MiuiHelpActivity from HelpActivity when clicked, starting it with an explicit intent built
 * on that activity.
 */
package com.telrevia.callrecord;

import android.content.Intent;
import android.view.View;

class HelpMiuiClickListener implements View.OnClickListener {

	final HelpActivity activity;
	
	HelpMiuiClickListener(HelpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, MiuiHelpActivity.class);
        activity.startActivity(intent);
	}
}
