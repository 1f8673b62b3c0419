/*
 * Captures one list position when created and, on click, passes it to the owning dialog's
 * setSelectedIndex through the adapter's dialog reference.
 */
package com.telrevia.callrecord.dialog;

import android.view.View;

class SurveyItemClickListener implements View.OnClickListener {
	final SurveyAdapter adapter;

	private final int position;

	SurveyItemClickListener(SurveyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.adapter.dialog.setSelectedIndex(position);

	}
}
