/*
 * Forwards a click on the six key to CreateOrEditPswActivity.inputDigit as the string "6", holding
 * no state.
 */
package com.telrevia.callrecord;

import android.view.View;

class PswKeySixListener implements View.OnClickListener {

    final CreateOrEditPswActivity activity;

    PswKeySixListener(CreateOrEditPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputDigit("6");
    }
}
