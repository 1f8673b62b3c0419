/*
 * Loads every stored record with a new CallRecordDao and logs each contact name and number. It
 * then hands the list to UpdateListRunnable on the UI thread, because the adapter's list is only
 * changed there.
 */
package com.telrevia.callrecord;

import android.util.Log;

import com.telrevia.callrecord.db.CallRecordDao;
import com.telrevia.callrecord.model.CallRecord;

import java.util.List;

class LoadRecordsTask implements Runnable {
	final ManagerActivity activity;
	
	LoadRecordsTask(ManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<CallRecord> recordList = new CallRecordDao(this.activity).queryAllRecords();
		for (int i = 0; i < recordList.size(); i++) {
			CallRecord record = recordList.get(i);
			Log.e("managerActivity list", record.getContactName() + " : " + record.getContactNum());
		}
		this.activity.runOnUiThread(new UpdateListRunnable(this, recordList));
	}
}
