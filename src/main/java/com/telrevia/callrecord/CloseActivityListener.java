/*
 * Closes the manager screen by finishing the activity when its view is clicked.
 */
package com.telrevia.callrecord;

import android.view.View;

class CloseActivityListener implements View.OnClickListener {
	final ManagerActivity activity;

	CloseActivityListener(ManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
