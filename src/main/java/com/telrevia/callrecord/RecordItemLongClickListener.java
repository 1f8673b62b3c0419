/*
 * On a long press it builds a new action dialog for that row and stores it in the activity's
 * dealDialog so that the actions can close it. It wires the dialog's delete and backup listeners,
 * both carrying the pressed position.
 */
package com.telrevia.callrecord;

import android.view.View;
import android.widget.AdapterView;

import com.telrevia.callrecord.dialog.MessageDealDialog;

class RecordItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ManagerActivity activity;

	RecordItemLongClickListener(ManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
								   long id) {
		activity.dealDialog = new MessageDealDialog(activity, R.style.RecordSettingDialog);
		activity.dealDialog.show();
		activity.dealDialog.setDeleteListener(new DeleteRecordListener(this,position));
		activity.dealDialog.setRecordListener(new BackupClickListener(this,position));
		// Returning true consumes the long press, so the item click listener does not also open
		// the detail screen.
		return true;
	}
}
