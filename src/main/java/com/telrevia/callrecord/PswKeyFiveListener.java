/*
 * Forwards a click on the five key to CreateOrEditPswActivity.inputDigit as the string "5",
 * holding no state.
 */
package com.telrevia.callrecord;

import android.view.View;

class PswKeyFiveListener implements View.OnClickListener {

    final CreateOrEditPswActivity activity;

    PswKeyFiveListener(CreateOrEditPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputDigit("5");
    }
}
