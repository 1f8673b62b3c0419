/*
 * Forwards a click on the one key to CreateOrEditPswActivity.inputDigit as the string "1", holding
 * no state.
 */
package com.telrevia.callrecord;

import android.view.View;

class PswKeyOneListener implements View.OnClickListener {

    final CreateOrEditPswActivity activity;

    PswKeyOneListener(CreateOrEditPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputDigit("1");
    }
}
