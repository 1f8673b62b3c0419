/*
 * Back control of the record detail screen: a click finishes ManagerDetailActivity.
 */
package com.telrevia.callrecord;

import android.view.View;

class DetailBackListener implements View.OnClickListener {
	final ManagerDetailActivity activity;

	DetailBackListener(ManagerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
