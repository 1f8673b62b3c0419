package com.telrevia.callrecord;

import android.view.View;
import android.view.WindowManager;

import com.telrevia.callrecord.model.CallRecord;

import java.io.File;

/**
 * Click handler for a floating view. It deletes the file at the record's full path, then
 * removes that view from the window manager.
 */
class DeleteRecordClickListener implements View.OnClickListener {

    final CallApplication application;
    private final CallRecord callRecord;
    private final WindowManager windowManager;
    private final View floatView;

    DeleteRecordClickListener(CallApplication application, CallRecord callRecord, WindowManager windowManager, View floatView) {
        this.application = application;
        this.callRecord = callRecord;
        this.windowManager = windowManager;
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        String fullPath = callRecord.getFullPath();
        File file = new File(fullPath);

        if (file.exists()) {
            file.delete();
        }
        // The view is removed whether or not a file existed, so the overlay always closes on
        // click.
        windowManager.removeView(floatView);
    }
}
