/*
 * Closes CreateOrEditPswActivity by calling its finish() on click, holding no state of its own.
 */
package com.telrevia.callrecord;

import android.view.View;

class PswFinishListener implements View.OnClickListener {

    final CreateOrEditPswActivity activity;

    PswFinishListener(CreateOrEditPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
