/*
 * The OK click handler dismisses RecordSettingDialog, then saves its current selectedIndex as the
 * record type through SettingsManager, using the dialog's stored context.
 */
package com.telrevia.callrecord.dialog;

import android.view.View;

import com.telrevia.callrecord.util.SettingsManager;

class RecordSettingOkListener implements View.OnClickListener {
    final RecordSettingDialog dialog;

    RecordSettingOkListener(RecordSettingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
        SettingsManager.getInstance().setRecordType(dialog.context, dialog.selectedIndex);
    }
}
