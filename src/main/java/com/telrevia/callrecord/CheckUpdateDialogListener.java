package com.telrevia.callrecord;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.telrevia.callrecord.dialog.CheckUpdateDialog;

/**
 * Serves both buttons of the MIUI prompt: ok opens the MIUI guide, cancel the system's settings
 * page of this app.
 */
class CheckUpdateDialogListener implements View.OnClickListener {
	final HomeActivity activity;
	private final CheckUpdateDialog dialog;

	CheckUpdateDialogListener(HomeActivity activity, CheckUpdateDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		switch (v.getId()) {
		case R.id.dialog_ok:
			activity.startActivity(new Intent(activity, MiuiHelpActivity.class));
			break;
		case R.id.dialog_cancel:
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.parse("package:" + activity.getPackageName()));
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
