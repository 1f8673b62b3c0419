/*
 * The cancel handler for RecordwaySettingDialog dismisses it and calls nothing that saves the
 * selection.
 */
package com.telrevia.callrecord.dialog;

import android.view.View;

class RecordwayCancelListener implements View.OnClickListener {
    final RecordwaySettingDialog dialog;

    RecordwayCancelListener(RecordwaySettingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
