/*
 * Opens ManagerDetailActivity for a tapped record. The record's id, contact name and number,
 * formatted start time, formatted talk time and file path go into a Bundle stored under the extra
 * "data".
 */
package com.telrevia.callrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telrevia.callrecord.model.CallRecord;
import com.telrevia.callrecord.util.AppUtils;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
	final ManagerActivity activity;

	RecordItemClickListener(ManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The clicked AdapterView is stored as the activity's listView and the record is read from
		// it, so the item comes from whatever adapter that list holds.
		activity.listView = (ListView) parent;
		CallRecord record = (CallRecord) activity.listView
				.getItemAtPosition(position);

		Bundle bundle = new Bundle();
		bundle.putInt("id", record.getId());
		bundle.putString("contactName", record.getContactName());
		bundle.putString("contactNum", record.getContactNum());
		bundle.putString(
				"callStartTime",
				AppUtils.formatTime(activity.getApplicationContext(),
						record.getStartTime(), true));
		bundle.putString("talkTime",
				AppUtils.formatDuration(record.getStartTime(), record.getEndTime()));
		bundle.putString("pathName", record.getFilePath());

		// All the fields travel inside a single Bundle extra, so the receiving screen reads that
		// Bundle first and then the fields within it.
		Intent intent = new Intent(activity, ManagerDetailActivity.class);
		intent.putExtra("data", bundle);
		activity.startActivity(intent);
	}
}
