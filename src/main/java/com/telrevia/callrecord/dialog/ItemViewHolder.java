package com.telrevia.callrecord.dialog;

import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Item view holder: name, radio button and clickable row
 */
class ItemViewHolder {
	TextView nameText;
	RadioButton radioButton;
	RelativeLayout container; 
}
