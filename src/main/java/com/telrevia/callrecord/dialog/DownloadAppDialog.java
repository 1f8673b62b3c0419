/*
 * A download-progress dialog whose onCreate inflates download_app_dialog and finds a cancel button
 * and a TextProgressBar; setProgress then forwards each value to that bar.
 */
package com.telrevia.callrecord.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telrevia.callrecord.R;
import com.telrevia.callrecord.widget.TextProgressBar;

/**
 * 下载新app弹窗
 *
 */
public class DownloadAppDialog extends Dialog{
	private Context context;
	private Button cancelButton;
	private TextProgressBar progressBar;
	private View.OnClickListener listener;

	public DownloadAppDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	private void initViews() {
		cancelButton = (Button) findViewById(R.id.update_cancel);
		progressBar = (TextProgressBar)findViewById(R.id.update_progress);
	}

	/**
	 * The value goes to the bar unchanged with no null check, so onCreate must have run first.
	 */
	public void setProgress(int progress) {
		progressBar.setProgress(progress);
	}

	public void setCancelListener(View.OnClickListener listener) {
		this.listener = listener;
		cancelButton.setOnClickListener(this.listener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_app_dialog);
	    initViews();
	}
}
