/*
 * Downloads the version JSON in the background, then on the UI thread compares its versionCode
 * with the installed package's and asks the activity for an update dialog when the server's is
 * higher.
 */
package com.telrevia.callrecord;

import android.os.AsyncTask;

import com.belsaren.android.util.StringUtil;
import com.telrevia.callrecord.util.AppConstants;

import org.json.JSONObject;

/**
 * Fetches the server's version info; a higher versionCode than the app's own shows the update
 * dialog. Any failure shows nothing.
 */
class VersionCheckTask extends AsyncTask<String, Void, JSONObject> {
	final HomeActivity activity;

	VersionCheckTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		try {
			return StringUtil.String2Json(activity.fetchText(AppConstants.updateUrl, AppConstants.charset));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		// A null result means either the fetch failed or the text did not parse; a finishing
		// activity must not open a dialog.
		if (json == null || activity.isFinishing()) {
			return;
		}
		try {
			int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			if (json.getInt("versionCode") > versionCode) {
				// A missing info field becomes an empty string, while a missing versionName or url
				// throws and is only printed.
				activity.showUpdateDialog(json.getString("versionName"), json.optString("info"), json.getString("url"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
