/*
 * On click, closes the survey dialog, stores its selected index in settings, sends a survey
 * report, sets the survey turn to 1 and shows a thank-you toast.
 */
package com.telrevia.callrecord.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.telrevia.callrecord.CallApplication;
import com.telrevia.callrecord.SurveyReporter;
import com.telrevia.callrecord.util.SettingsManager;

import java.io.UnsupportedEncodingException;

/**
 * 提交按钮
 */
class SurveySubmitListener implements View.OnClickListener{
	final SurveyDialog dialog;

	SurveySubmitListener(SurveyDialog dialog){
		this.dialog = dialog;
	}
	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		
		SettingsManager.getInstance().setSurveyItem(dialog.context, dialog.selectedIndex);
		SurveyReporter reporter = new SurveyReporter();
		// An encoding failure in the report is only logged, so the turn is still saved and the
		// toast still shown.
		try {
			reporter.report();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		SettingsManager.getInstance().setSurveyTurn(CallApplication.getAppContext(), 1);
		Toast.makeText(CallApplication.getAppContext(), "感谢您的反馈，在您的帮助下我们会做的越来越好！", Toast.LENGTH_LONG).show();
	}
}
