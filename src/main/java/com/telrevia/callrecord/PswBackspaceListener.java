/*
 * Deletes one PIN digit per click: scanning pin4 down to pin1 in CreateOrEditPswActivity, it
 * empties the first non-empty slot and unchecks its box. With pin1 and pin2 filled, pin2 is
 * cleared; with all four empty nothing changes.
 */
package com.telrevia.callrecord;

import android.view.View;

class PswBackspaceListener implements View.OnClickListener {

    final CreateOrEditPswActivity activity;

    PswBackspaceListener(CreateOrEditPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.pin4.equals("")) {
            activity.pin4 = "";
            activity.check4.setChecked(false);
        } else if (!activity.pin3.equals("")) {
            activity.pin3 = "";
            activity.check3.setChecked(false);
        } else if (!activity.pin2.equals("")) {
            activity.pin2 = "";
            activity.check2.setChecked(false);
        } else if (!activity.pin1.equals("")) {
            activity.pin1 = "";
            activity.check1.setChecked(false);
        }
    }
}
