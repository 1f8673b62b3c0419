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
	TextView nameView;
	TextView timeView;
	TextView sizeView;
	TextView statusView;
	ImageView iconView;
	ImageView arrowView;
	LoadingCircleView loadingView;
	ImageButton playButton;
	LinearLayout container;

	RecordItemHolder(RecordAdapter adapter) {
		this.adapter = adapter;
	}
}
