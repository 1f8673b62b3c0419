package com.telrevia.callrecord;

import android.os.AsyncTask;
import android.widget.Toast;

import com.telrevia.callrecord.util.AppUtils;

import java.io.File;

class RenameRecordTask extends AsyncTask<Void, Void, Boolean> {
	final ManagerActivity activity;

	RenameRecordTask(ManagerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Moves the record file to "<base name>.mp3" in the record directory and stores that path as
	 * the full path. If only the .mp3 exists, it is reused; false only when neither file exists.
	 */
	protected Boolean renameRecordFile(Void[] params) {
		String currentFilePath = AppUtils.getRecordDir() + "/" + this.activity.currentRecord.getFilePath();
		File currentFile = new File(currentFilePath);
		File tmpFile = new File(AppUtils.getRecordDir() + "/"
				+ AppUtils.getFileBaseName(currentFile.getName()) + ".mp3");
		if (!currentFile.exists()) {
			if (!tmpFile.exists()) {
				return Boolean.valueOf(false);
			}
		} else {
			currentFile.renameTo(tmpFile);
		}

		this.activity.currentRecord.setFullPath(tmpFile.getAbsolutePath());
		return Boolean.valueOf(true);
	}

	protected void showResult(Boolean result) {
		// Called from onPostExecute, so this runs on the UI thread.
		super.onPostExecute(result);
		if (result.booleanValue()) {
			this.activity.startUpload();
		} else
			Toast.makeText(this.activity.getApplicationContext(), "文件不存在",
					Toast.LENGTH_SHORT).show();
	}

	@Override
	protected Boolean doInBackground(Void[] params) {
		return renameRecordFile(params);
	}

	@Override
	protected void onPostExecute(Boolean object) {
		showResult(object);
	}
}
