/*
 * Receives DownloadThread's messages on the looper it was created with. DOWNLOAD pushes the
 * manager's current progress to the dialog, and DOWNLOAD_FINISH starts installing the downloaded
 * file.
 */
package com.telrevia.callrecord.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class UpdateHandler extends Handler{
    final UpdateManager manager;

    UpdateHandler(UpdateManager manager){
    	this.manager = manager;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case UpdateManager.DOWNLOAD:
        	// progress is read when the message is handled, so it may be newer than when the
        	// message was sent.
        	manager.dialog.setProgress(manager.progress);
            break;
        case UpdateManager.DOWNLOAD_FINISH:
        	manager.installApk();
            break;
        default:
            break;
        }
    }
};
