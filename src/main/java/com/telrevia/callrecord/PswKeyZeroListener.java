/*
 * Forwards a click on the zero key to CreateOrEditPswActivity.inputDigit as the string "0",
 * holding no state.
 */
package com.telrevia.callrecord;

import android.view.View;

class PswKeyZeroListener implements View.OnClickListener {

    final CreateOrEditPswActivity activity;

    PswKeyZeroListener(CreateOrEditPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputDigit("0");
    }
}
