package com.telrevia.callrecord;

import android.os.AsyncTask;
import android.widget.Toast;

import com.telrevia.callrecord.model.CallRecord;
import com.telrevia.callrecord.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the records not yet backed up and renames each file to "<base name>.mp3", with that path
 * as the full path, as RenameRecordTask does. Params are not read.
 */
class PrepareBackupTask extends AsyncTask<Void, Void, List<CallRecord>> {
	final BackUpActivity activity;
	/**
	 * The previous run's records, renamed back before this run renames its own.
	 */
	private final List<CallRecord> previous;

	PrepareBackupTask(BackUpActivity activity) {
		this.activity = activity;
		this.previous = new ArrayList<CallRecord>(activity.records);
	}

	@Override
	protected List<CallRecord> doInBackground(Void... params) {
		for (CallRecord record : previous) {
			RestoreRecordsTask.restore(record);
		}
		List<CallRecord> list = activity.db.queryUnuploadedRecords();
		for (CallRecord record : list) {
			File file = new File(AppUtils.getRecordDir() + "/" + record.getFilePath());
			File mp3 = new File(AppUtils.getRecordDir() + "/" + AppUtils.getFileBaseName(file.getName()) + ".mp3");
			// A missing original with an existing .mp3 reuses it; with neither, the upload fails
			// and counts as a failure.
			if (file.exists()) {
				file.renameTo(mp3);
			}
			record.setFullPath(mp3.getAbsolutePath());
		}
		return list;
	}

	@Override
	protected void onPostExecute(List<CallRecord> result) {
		activity.records.clear();
		activity.records.addAll(result);
		activity.totalCount = result.size();
		activity.doneCount = 0;
		activity.failCount = 0;
		// The screen is closing and its restore ran before this list was known: give the names back.
		if (activity.isFinishing()) {
			activity.restoreRecords();
			return;
		}
		// Cancelled while preparing: the list is kept for the restore only.
		if (!activity.dealDialog.isShowing()) {
			return;
		}
		if (result.isEmpty()) {
			Toast.makeText(activity.getApplicationContext(), "没有需要备份的录音", Toast.LENGTH_SHORT).show();
			activity.dealDialog.dismiss();
			return;
		}
		activity.running = true;
		activity.handler.sendEmptyMessage(1);
	}
}
