package com.telrevia.callrecord;

import android.view.View;
import android.webkit.WebView;

class BackClickListener implements View.OnClickListener {

	final BrowserActivity activity;

	BackClickListener(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Steps back in the page history; with no earlier page it leaves the browser.
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			activity.finish();
		}
	}
}
