package com.telrevia.callrecord;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final BrowserActivity activity;

	CloseClickListener(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Leaves the browser whatever the page history.
		activity.finish();
	}
}
