/*
 * Fills five text views from the "data" bundle of the starting intent and wires the back control
 * to DetailBackListener.
 */
package com.telrevia.callrecord;

import android.os.Bundle;
import android.widget.TextView;

import com.telrevia.callrecord.base.MainActivity;

/**
 * Details of one record; RecordItemClickListener passes them as display strings in the "data"
 * bundle.
 */
public class ManagerDetailActivity extends MainActivity {
	private TextView backView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager_detail);
		backView = (TextView) findViewById(R.id.detail_back_btn);
		backView.setOnClickListener(new DetailBackListener(this));

		Bundle data = getIntent().getBundleExtra("data");
		// Without the bundle the layout's own texts stay; a missing key gives null, which setText
		// shows as empty text.
		if (data != null) {
			((TextView) findViewById(R.id.detail_contact_name)).setText(data.getString("contactName"));
			((TextView) findViewById(R.id.detail_contact_num)).setText(data.getString("contactNum"));
			((TextView) findViewById(R.id.detail_start_time)).setText(data.getString("callStartTime"));
			((TextView) findViewById(R.id.detail_talk_time)).setText(data.getString("talkTime"));
			((TextView) findViewById(R.id.detail_path)).setText(data.getString("pathName"));
		}
	}
}
