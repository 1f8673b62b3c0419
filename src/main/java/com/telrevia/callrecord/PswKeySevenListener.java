/*
 * Forwards a click on the seven key to CreateOrEditPswActivity.inputDigit as the string "7",
 * holding no state.
 */
package com.telrevia.callrecord;

import android.view.View;

class PswKeySevenListener implements View.OnClickListener {

    final CreateOrEditPswActivity activity;

    PswKeySevenListener(CreateOrEditPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputDigit("7");
    }
}
