/*
 * Handles the backup action of the long-press dialog for one list position. A user with no app
 * account or no Tencent session is sent to the login screen, and a record already marked uploaded
 * is refused with a toast. Otherwise it opens the progress dialog and starts
 * ManagerActivity.uploadRecord. The chosen record is stored in the activity's currentRecord, which
 * the upload path and its callbacks read.
 */
package com.telrevia.callrecord;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class BackupClickListener implements View.OnClickListener {
	private final int position;
	final RecordItemLongClickListener parent;

	BackupClickListener(RecordItemLongClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position was captured at long press, so the size check skips everything if the list
		// has shrunk since then.
		if ((this.parent.activity.records != null) && (this.parent.activity.records.size() > this.position)) {
			if (this.parent.activity.app.getUser() == null) {
				Intent intent = new Intent();
				intent.setClass(this.parent.activity, LoginActivity.class);
				intent.putExtra("from", "first");
				this.parent.activity.startActivity(intent);
				Toast.makeText(this.parent.activity.getApplicationContext(), "请先进行登录", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!this.parent.activity.tencentAuth.isLoggedIn()) {
				Intent intent = new Intent();
				intent.putExtra("from", "first");
				intent.setClass(this.parent.activity, LoginActivity.class);
				this.parent.activity.startActivity(intent);
				Toast.makeText(this.parent.activity.getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
				return;
			}
			// Set before the mark check so that uploadRecord and its callbacks work on this
			// record.
			this.parent.activity.currentRecord = this.parent.activity.records.get(this.position);

			// Upload mark 1 is what UploadCallback sets after a successful upload.
			if (this.parent.activity.currentRecord.getUploadMark() == 1) {
				Toast.makeText(this.parent.activity.getApplicationContext(), "该录音已经备份", Toast.LENGTH_SHORT).show();
				return;
			}

			this.parent.activity.progressDialog.show();
			this.parent.activity.progressDialog.showPreparing();
			this.parent.activity.progressDialog.setCancelListener(new DismissDialogListener(this));
			this.parent.activity.uploadRecord();
		}
		// Only reached when no early return ran, so the two login branches and the
		// already-backed-up branch leave the long-press dialog open.
		this.parent.activity.dealDialog.dismiss();
	}
}
