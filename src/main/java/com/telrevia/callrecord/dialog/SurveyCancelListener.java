/*
 * Dismisses the survey dialog on click, storing and reporting nothing, unlike
 * SurveySubmitListener.
 */
package com.telrevia.callrecord.dialog;

import android.view.View;

/**
 * 取消按钮
 */
class SurveyCancelListener implements android.view.View.OnClickListener{
	final SurveyDialog dialog;

	SurveyCancelListener(SurveyDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
