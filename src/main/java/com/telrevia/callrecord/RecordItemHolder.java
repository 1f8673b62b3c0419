/*
 * Groups the views of one record row so they are found once and reused through the row's tag; the
 * fields are package-private and assigned from outside, and the holder keeps the adapter it
 * belongs to.
 */
package com.telrevia.callrecord;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevia.callrecord.widget.LoadingCircleView;

/**
 * Views of one record row, kept as the row's tag by RecordAdapter.getView.
 */
class RecordItemHolder {
	final RecordAdapter adapter;
	TextView contactNameView;
	TextView contactNumView;
	TextView talkTimeView;
	TextView startTimeView;
	ImageView uploadMarkView;
	ImageView callModeView;
	LoadingCircleView loadingView;
	ImageButton deleteButton;
	LinearLayout deleteLayout;

	RecordItemHolder(RecordAdapter adapter) {
		this.adapter = adapter;
	}
}
