/*
 * Forwards a click on the eight key to CreateOrEditPswActivity.inputDigit as the string "8",
 * holding no state.
 */
package com.telrevia.callrecord;

import android.view.View;

class PswKeyEightListener implements View.OnClickListener {

    final CreateOrEditPswActivity activity;

    PswKeyEightListener(CreateOrEditPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputDigit("8");
    }
}
