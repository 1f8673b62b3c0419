/*
 * A dialog with two clickable layouts, delete and record: onCreate inflates message_deal and finds
 * them, and the two setters attach the caller's listeners.
 */
package com.telrevia.callrecord.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.telrevia.callrecord.R;

public class MessageDealDialog extends Dialog {

	private LinearLayout  deleteButton;
	private LinearLayout recordButton;

	private Context context;

	public MessageDealDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public void initViews() {
		deleteButton =  (LinearLayout) findViewById(R.id.delete_button);	
		recordButton = (LinearLayout) findViewById(R.id.record_button);

	}

	/**
	 * Before onCreate the button is still null, so the listener is dropped rather than kept for
	 * later.
	 */
	public void setDeleteListener(View.OnClickListener listener){
		if(null != deleteButton){
			deleteButton.setOnClickListener(listener);
		}
	}

	public void setRecordListener(View.OnClickListener listener){
		if(null != recordButton){
			recordButton.setOnClickListener(listener);
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_deal);
		initViews();
	}
}
