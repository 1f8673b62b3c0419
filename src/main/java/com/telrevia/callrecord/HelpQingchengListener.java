package com.telrevia.callrecord;

import android.content.Intent;
import android.view.View;

class HelpQingchengListener implements View.OnClickListener {

	final HelpActivity activity;

	HelpQingchengListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the in-app browser on top of the help screen.
		Intent intent = new Intent(this.activity, BrowserActivity.class);
		activity.startActivity(intent);
	}
}
