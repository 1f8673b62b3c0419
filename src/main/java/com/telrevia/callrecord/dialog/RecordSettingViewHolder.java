/*
 * Holds one row's looked-up views so that RecordSettingAdapter can rebind a recycled row without
 * calling findViewById again.
 */
package com.telrevia.callrecord.dialog;

import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RecordSettingViewHolder {
    RadioButton radioButton; // 单选按钮
    TextView name;
    RelativeLayout container;
}
