package com.telrevia.callrecord;

import android.view.View;

class BackUpCancelListener implements View.OnClickListener {
	final BackUpActivity activity;

	BackUpCancelListener(BackUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ends the run: the next upload is not started and the progress ticks stop.
		activity.running = false;
		activity.handler.removeCallbacksAndMessages(null);
		activity.dealDialog.stopProgress();
		activity.dealDialog.dismiss();
	}
}
