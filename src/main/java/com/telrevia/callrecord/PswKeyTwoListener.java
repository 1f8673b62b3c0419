/*
 * Forwards a click on the two key to CreateOrEditPswActivity.inputDigit as the string "2", holding
 * no state.
 */
package com.telrevia.callrecord;

import android.view.View;

class PswKeyTwoListener implements View.OnClickListener {

    final CreateOrEditPswActivity activity;

    PswKeyTwoListener(CreateOrEditPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputDigit("2");
    }
}
