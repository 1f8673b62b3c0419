/*
 * Forwards a click on the four key to CreateOrEditPswActivity.inputDigit as the string "4",
 * holding no state.
 */
package com.telrevia.callrecord;

import android.view.View;

class PswKeyFourListener implements View.OnClickListener {

    final CreateOrEditPswActivity activity;

    PswKeyFourListener(CreateOrEditPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputDigit("4");
    }
}
