/*
 * Acts as the cancel action of the upload progress dialog. It reaches ManagerActivity through the
 * backup listener's parent chain and only dismisses the dialog.
 */
package com.telrevia.callrecord;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final BackupClickListener parent;

	DismissDialogListener(BackupClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		this.parent.parent.activity.progressDialog.dismiss();
	}
}
