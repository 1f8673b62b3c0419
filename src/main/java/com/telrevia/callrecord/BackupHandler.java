package com.telrevia.callrecord;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telrevia.callrecord.util.AppUtils;
import com.telrevia.callrecord.util.SettingsManager;

/**
 * Drives a sequential backup. Message 1 starts uploading the current record and the progress
 * ticks, 0 moves to the next record, and 2 is the once-per-second progress tick.
 */
class BackupHandler extends Handler {
	final BackUpActivity activity;

	BackupHandler(BackUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			if (!this.activity.running) {
				this.activity.running = false;
			}
			this.activity.doneCount += 1;
			// doneCount doubles as the index of the next record; after the last one the dialog
			// closes and the time flag is saved.
			if (this.activity.records.size() > this.activity.doneCount) {
				this.activity.currentRecord = this.activity.records
						.get(this.activity.doneCount);
				this.activity
						.startUpload(this.activity.currentRecord.getFullPath());
			} else {
				this.activity.running = false;
				removeMessages(2);
				this.activity.dealDialog.setMessage("100%");
				this.activity.dealDialog.setProgress(100);
				this.activity.dealDialog.stopProgress();
				this.activity.dealDialog.dismiss();
				Toast.makeText(this.activity.getApplicationContext(), "备份完成，成功"
						+ (this.activity.doneCount - this.activity.failCount) + "，失败"
						+ this.activity.failCount, Toast.LENGTH_SHORT)
						.show();
				SettingsManager.getInstance().setRecordTimeFlag(
						this.activity.getApplicationContext(),
						AppUtils.getTimeFlag());
			}
			break;
		case 1:
			// get(doneCount) requires a non-empty list.
			this.activity.currentRecord = this.activity.records
					.get(this.activity.doneCount);
			this.activity.startUpload(this.activity.currentRecord.getFullPath());
			sendEmptyMessageDelayed(2, 1000L);
			this.activity.dealDialog.startProgress();
			break;
		case 2:
			// filePercent is the in-file percentage: +10 per tick up to 90, then held at
			// 99.
			if (this.activity.filePercent < 90) {
				this.activity.filePercent += 10;
			} else if ((90 >= this.activity.filePercent)
					|| (this.activity.filePercent >= 100)) {
				this.activity.filePercent = 99;
			} else {
				this.activity.filePercent += 1;
				if (this.activity.filePercent == 100) {
					this.activity.filePercent = 99;
				}
			}
			int percent = 0;
			// The first file shows filePercent directly; later files add the finished share, e.g. 4
			// records with 2 done gives 100 / 4 * 2 = 50.
			if (this.activity.doneCount == 0) {
				percent = this.activity.filePercent;
			} else {
				int current = 100 / this.activity.records.size()
						* this.activity.doneCount;
				int fileShare = this.activity.filePercent
						/ this.activity.records.size();
				percent = current + fileShare;
			}
			this.activity.dealDialog.setMessage(percent + "%");
			this.activity.dealDialog.setProgress(percent);
			// Re-posts every second until the run ends (case 0 after the last record, or cancel) or
			// the screen is destroyed.
			sendEmptyMessageDelayed(2, 1000L);
			break;
		default:
			break;
		}
	}
}
