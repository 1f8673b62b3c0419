/*
 * Close control of HelpActivity: a click finishes it and returns to the screen below.
 */
package com.telrevia.callrecord;

import android.view.View;

class HelpCloseListener implements View.OnClickListener {

	final HelpActivity activity;

	HelpCloseListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
