/*
 * The cancel click handler for RecordSettingDialog only dismisses the dialog, so no setting is
 * saved.
 */
package com.telrevia.callrecord.dialog;

import android.view.View;

class RecordSettingCancelListener implements View.OnClickListener {
    final RecordSettingDialog dialog;

    RecordSettingCancelListener(RecordSettingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
