package com.telrevia.callrecord;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telrevia.callrecord.model.CallRecord;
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
			this.activity.successCount += 1;
			// successCount doubles as the index of the next record; after the last one the dialog
			// closes and the time flag is saved.
			if (this.activity.records.size() > this.activity.successCount) {
				this.activity.currentRecord = ((CallRecord) this.activity.records
						.get(this.activity.successCount));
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
						+ (this.activity.successCount - this.activity.failCount) + "，失败"
						+ this.activity.failCount, Toast.LENGTH_SHORT)
						.show();
				SettingsManager.getInstance().setRecordTimeFlag(
						this.activity.getApplicationContext(),
						AppUtils.getTimeFlag());
			}
			break;
		case 1:
			// get(successCount) requires a non-empty list.
			this.activity.currentRecord = ((CallRecord) this.activity.records
					.get(this.activity.successCount));
			this.activity.startUpload(this.activity.currentRecord.getFullPath());
			sendEmptyMessageDelayed(2, 1000L);
			this.activity.dealDialog.startProgress();
			break;
		case 2:
			// pageSize is reused as the in-file percentage: +10 per tick up to 90, then held at
			// 99.
			if (this.activity.pageSize < 90) {
				this.activity.pageSize += 10;
			} else if ((90 >= this.activity.pageSize)
					|| (this.activity.pageSize >= 100)) {
				this.activity.pageSize = 99;
			} else {
				this.activity.pageSize += 1;
				if (this.activity.pageSize == 100) {
					this.activity.pageSize = 99;
				}
			}
			int fileSize = 0;
			// The first file shows pageSize directly; later files add the finished share, e.g. 4
			// records with 2 done gives 100 / 4 * 2 = 50.
			if (this.activity.successCount == 0) {
				fileSize = this.activity.pageSize;
			} else {
				int current = 100 / this.activity.records.size()
						* this.activity.successCount;
				int u = this.activity.pageSize
						/ this.activity.records.size();
				fileSize = current + u;
			}
			this.activity.dealDialog.setMessage(fileSize + "%");
			this.activity.dealDialog.setProgress(fileSize);
			// Re-posts every second until the run ends (case 0 after the last record, or cancel) or
			// the screen is destroyed.
			sendEmptyMessageDelayed(2, 1000L);
			break;
		default:
			break;
		}
	}
}
