/*
 * LoginActivity runs this Callable off the UI thread through AsyncTaskTool; call builds the
 * register URL, performs a GET through HttpUtil and returns the body.
 */
package com.telrevia.callrecord;

import android.content.Context;

import com.belsaren.android.http.HttpResult;
import com.telrevia.callrecord.net.HttpUtil;
import com.telrevia.callrecord.util.AppConstants;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

/**
 * Registers the signed-in account with the server and returns the user JSON it answers.
 */
class PersonRegisterTask implements Callable<String> {
	private final Context context;
	private final String accessToken;
	private final String channelNo;

	PersonRegisterTask(Context context, String accessToken, String channelNo) {
		this.context = context;
		this.accessToken = accessToken;
		this.channelNo = channelNo;
	}

	@Override
	public String call() throws Exception {
		// Both values are URL-encoded as UTF-8; a null channel is sent as an empty value, while a
		// null token makes encode throw.
		String url = AppConstants.registerUrl + "?access_token=" + URLEncoder.encode(accessToken, "UTF-8")
				+ "&channel=" + URLEncoder.encode(channelNo == null ? "" : channelNo, "UTF-8");
		HttpResult result = HttpUtil.get(url, context);
		// A failed result throws with its status code instead of returning a body.
		if (!result.isRetOK()) {
			throw new Exception("注册失败: " + result.getStatusCode());
		}
		return result.getReturnStr();
	}
}
