/*
 * Forwards a click on the nine key to CreateOrEditPswActivity.inputDigit as the string "9",
 * holding no state.
 */
package com.telrevia.callrecord;

import android.view.View;

class PswKeyNineListener implements View.OnClickListener {

    final CreateOrEditPswActivity activity;

    PswKeyNineListener(CreateOrEditPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputDigit("9");
    }
}
