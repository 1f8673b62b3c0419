/*
 * Reacts only to clicks on the view with id update_cancel. It dismisses the download dialog and
 * sets the manager's cancelled flag, which stops DownloadThread's loop after its current write.
 */
package com.telrevia.callrecord.util;

import android.view.View;

import com.telrevia.callrecord.R;

class UpdateCancelListener implements View.OnClickListener{
	final UpdateManager manager;

	UpdateCancelListener(UpdateManager manager){
		this.manager = manager;
	}
	
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_cancel:
            	manager.dialog.dismiss();
                // 设置取消状态
            	manager.cancelled = true;
                break;
            default:
                break;
        }
	}

}
