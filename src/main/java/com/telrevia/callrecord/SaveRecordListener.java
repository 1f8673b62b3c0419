package com.telrevia.callrecord;

import android.view.View;
import android.view.WindowManager;

import com.telrevia.callrecord.model.CallRecord;

/**
 * Save button of the overlay that CallApplication.showSaveDialog shows after a call: stores the
 * record, then removes the overlay.
 */
class SaveRecordListener implements View.OnClickListener {

    final CallApplication application;
    private final CallRecord callRecord;
    private final WindowManager windowManager;
    private final View floatView;

    SaveRecordListener(CallApplication application, CallRecord callRecord, WindowManager windowManager, View floatView) {
        this.application = application;
        this.callRecord = callRecord;
        this.windowManager = windowManager;
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        application.saveRecordToDb(callRecord);
        windowManager.removeView(floatView);
    }
}
