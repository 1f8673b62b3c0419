/*
 * Deletes one record from the delete button on its row. It removes the database row by id, then
 * the list entry by position, then the audio file in the record directory if that file exists.
 */
package com.telrevia.callrecord;

import android.view.View;

import com.telrevia.callrecord.db.CallRecordDao;
import com.telrevia.callrecord.model.CallRecord;
import com.telrevia.callrecord.util.AppUtils;

import java.io.File;

class DeleteItemClickListener implements View.OnClickListener {
	final RecordAdapter adapter;
	private final CallRecord record;
	private final int position;

	DeleteItemClickListener(RecordAdapter adapter, CallRecord record, int position) {
		this.adapter = adapter;
		this.record = record;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		new CallRecordDao(this.adapter.context).deleteRecord(this.record.getId());
		// The position is the one bound by the last getView; notifyDataSetChanged below rebinds
		// the rows, so the remaining rows get fresh positions.
		this.adapter.records.remove(this.position);
		
		File file = new File(AppUtils.getRecordDir() + File.separator + this.record.getFilePath());
		if (file.exists()) {
			file.delete();
		}
		this.adapter.notifyDataSetChanged();
	}
}
