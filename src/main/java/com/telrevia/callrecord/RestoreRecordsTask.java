package com.telrevia.callrecord;

import android.os.AsyncTask;
import android.util.Log;

import com.telrevia.callrecord.model.CallRecord;
import com.telrevia.callrecord.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Gives every prepared record its own file name back (the .mp3 PrepareBackupTask made of it).
 * Params are not read. The result is the number of files renamed.
 */
class RestoreRecordsTask extends AsyncTask<Void, Void, Integer> {
	final BackUpActivity activity;
	private final List<CallRecord> records;

	RestoreRecordsTask(BackUpActivity activity) {
		this.activity = activity;
		// Copied on the UI thread, the only one that changes the activity's list.
		this.records = new ArrayList<CallRecord>(activity.records);
	}

	/**
	 * Renames "<base name>.mp3" back to the record's file name when only the .mp3 exists.
	 */
	static boolean restore(CallRecord record) {
		File file = new File(AppUtils.getRecordDir() + "/" + record.getFilePath());
		File mp3 = new File(AppUtils.getRecordDir() + "/" + AppUtils.getFileBaseName(file.getName()) + ".mp3");
		return mp3.exists() && !file.exists() && mp3.renameTo(file);
	}

	@Override
	protected Integer doInBackground(Void... params) {
		int count = 0;
		for (CallRecord record : records) {
			if (restore(record)) {
				count++;
			}
		}
		return Integer.valueOf(count);
	}

	@Override
	protected void onPostExecute(Integer result) {
		Log.i("RestoreRecordsTask", "restored " + result + " of " + records.size());
	}
}
