/*
 * Forwards a click on the three key to CreateOrEditPswActivity.inputDigit as the string "3",
 * holding no state.
 */
package com.telrevia.callrecord;

import android.view.View;

class PswKeyThreeListener implements View.OnClickListener {

    final CreateOrEditPswActivity activity;

    PswKeyThreeListener(CreateOrEditPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputDigit("3");
    }
}
