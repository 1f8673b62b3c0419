/*
 * Toggles batch-delete mode, using the button's own label as the state. The first label turns the
 * adapter's per-row delete buttons on and relabels the button, and the second label reverses this;
 * any other text does nothing.
 */
package com.telrevia.callrecord;

import android.view.View;

class BatchDeleteToggleListener implements View.OnClickListener {
	final ManagerActivity activity;

	BatchDeleteToggleListener(ManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String msg = activity.batchButton.getText().toString();
		if (msg.equals("批量删除")) {
			activity.adapter.setBatchMode(true);
			activity.adapter.notifyDataSetChanged();
			activity.batchButton.setText("完成");
		} else if (msg.equals("完成")) {
			activity.batchButton.setText("批量删除");
			activity.adapter.setBatchMode(false);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
