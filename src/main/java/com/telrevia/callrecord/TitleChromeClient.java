/*
 * Copies each page title that the WebView reports into the given TextView, replacing the previous
 * title every time a new one arrives.
 */
package com.telrevia.callrecord;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows the loaded page's title in the BrowserActivity's title row.
 */
class TitleChromeClient extends WebChromeClient {

	final BrowserActivity activity;
	final TextView titleView;

	TitleChromeClient(BrowserActivity activity, TextView titleView) {
		this.activity = activity;
		this.titleView = titleView;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		titleView.setText(title);
	}
}
