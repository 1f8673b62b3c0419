/*
 * Runs on the UI thread with the loaded records. It appends them to the activity's list rather
 * than replacing the list, then has the adapter redraw.
 */
package com.telrevia.callrecord;

import java.util.List;

class UpdateListRunnable implements Runnable {
	final LoadRecordsTask loadRecordsTask;
	private final List records;

	UpdateListRunnable(LoadRecordsTask loadRecordsTask,List records) {
		this.loadRecordsTask = loadRecordsTask;
		this.records =records;
	}

	@Override
	public void run() {
		this.loadRecordsTask.activity.records.addAll(this.records);
		this.loadRecordsTask.activity.adapter.notifyDataSetChanged();
	}
}
