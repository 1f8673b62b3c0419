/*
 * Builds a GET URL from the stored survey item and sends it on a new thread, so the network call
 * stays off the caller's thread; report() must run before run(), which reads the url field that
 * report() sets.
 */
package com.telrevia.callrecord;

import android.content.Context;

import com.telrevia.callrecord.net.HttpUtil;
import com.telrevia.callrecord.util.AppConstants;
import com.telrevia.callrecord.util.SettingsManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Sends the saved survey answer to the server off the main thread.
 */
public class SurveyReporter implements Runnable {
	private String url;

	public void report() throws UnsupportedEncodingException {
		Context context = CallApplication.getAppContext();
		int item = SettingsManager.getInstance().getSurveyItem(context);
		// The item is an int, so URL encoding leaves its digits unchanged; e.g. item 3 gives
		// surveyUrl followed by "?item=3".
		url = AppConstants.surveyUrl + "?item=" + URLEncoder.encode(String.valueOf(item), "UTF-8");
		new Thread(this).start();
	}

	@Override
	public void run() {
		HttpUtil.get(url, CallApplication.getAppContext());
	}
}
