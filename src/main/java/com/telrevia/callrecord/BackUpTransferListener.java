package com.telrevia.callrecord;

import com.tencent.d.i;
import com.tencent.tauth.d;

/**
 * Callback of one file's upload during a backup run. Done or failed moves BackupHandler to the next
 * record (message 0) while the run goes on.
 */
class BackUpTransferListener implements i {
	final BackUpActivity activity;

	BackUpTransferListener(BackUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		// A new file starts from zero.
		activity.filePercent = 0;
	}

	@Override
	public void c() {
		if (activity.running) {
			activity.dealDialog.setMessage("正在备份第" + (activity.doneCount + 1) + "/" + activity.totalCount + "个");
		}
	}

	@Override
	public void a(int percent) {
		// BackupHandler's ticks read it for the bar.
		activity.filePercent = percent;
	}

	@Override
	public void a() {
		activity.db.updateUploadMark(activity.currentRecord.getId(), 1);
		activity.currentRecord.setUploadMark(1);
		next();
	}

	@Override
	public void a(d error) {
		activity.failCount++;
		next();
	}

	private void next() {
		if (activity.isFinishing()) {
			// The screen is closing: the run ends here, ticks included.
			activity.running = false;
			activity.handler.removeCallbacksAndMessages(null);
		} else if (activity.running) {
			activity.handler.sendEmptyMessage(0);
		}
	}
}
