/*
 * Caches the name text, radio button and clickable row of one survey list row.
 */
package com.telrevia.callrecord.dialog;

import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * SurveyAdapter Item View Holder
 */
class SettingViewHolder {
	TextView nameText;
	RadioButton radioButton;
	RelativeLayout container;
}
