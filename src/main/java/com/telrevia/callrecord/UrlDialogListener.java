package com.telrevia.callrecord;

import android.view.View;

import com.telrevia.callrecord.util.UpdateManager;

import java.util.HashMap;

/**
 * Buttons of the update dialog: ok downloads the new version from url, cancel only closes.
 */
class UrlDialogListener implements View.OnClickListener {
	final HomeActivity activity;
	private final String url;

	UrlDialogListener(HomeActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		activity.updateDialog.dismiss();
		if (v.getId() == R.id.dialog_ok) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("url", url);
			new UpdateManager(activity, params).showUpdate();
		}
	}
}
