/*
 * Deletes the record at a long-pressed position through the activity's dao, its list and its
 * adapter, and removes the record's audio file from the record directory. It closes the long-press
 * dialog on every path.
 */
package com.telrevia.callrecord;

import android.view.View;

import com.telrevia.callrecord.model.CallRecord;
import com.telrevia.callrecord.util.AppUtils;

import java.io.File;

class DeleteRecordListener implements View.OnClickListener {
	private final int position;
	final RecordItemLongClickListener parent;

	DeleteRecordListener(RecordItemLongClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position dates from the long press, so a position that is now out of range only
		// closes the dialog.
		if ((this.parent.activity.records != null) && (this.parent.activity.records.size() > this.position)) {
			// The record is read before it is removed because its id and file path are needed
			// afterwards.
			CallRecord record = this.parent.activity.records.get(this.position);

			this.parent.activity.dao.deleteRecord(record.getId());
			this.parent.activity.records.remove(this.position);

			String filePath = AppUtils.getRecordDir() + "/" + record.getFilePath();
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}
			this.parent.activity.adapter.notifyDataSetChanged();
		}
		this.parent.activity.dealDialog.dismiss();
	}
}
