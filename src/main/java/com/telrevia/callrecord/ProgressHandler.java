/*
 * Simulates upload progress in the manager's progress dialog, one step per message, and shows the
 * value as both text and bar. It adds 10 points per tick up to 90, then holds at 99; for example,
 * 80 becomes 90, then 99, then 99 again.
 */
package com.telrevia.callrecord;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final ManagerActivity activity;

	ProgressHandler(ManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (this.activity.progress < 90) {
			this.activity.progress += 10;
		} else if ((90 < this.activity.progress)
				&& (this.activity.progress < 100)) {
			// Only values strictly between 90 and 100 reach this line; for example, 95 becomes 97
			// and then 99.
			this.activity.progress = Math.min(this.activity.progress + 2, 99);
		} else {
			this.activity.progress = 99;
		}

		this.activity.progressDialog.setMessage(this.activity.progress + "%");
		this.activity.progressDialog.setProgress(this.activity.progress);
		// Re-posts itself once per second until UploadCallback sees the upload end.
		sendEmptyMessageDelayed(1, 1000L);
	}
}
