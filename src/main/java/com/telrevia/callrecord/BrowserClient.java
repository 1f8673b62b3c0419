package com.telrevia.callrecord;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside the BrowserActivity's WebView instead of handing it to another app.
 */
class BrowserClient extends WebViewClient {

	final BrowserActivity activity;

	BrowserClient(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
