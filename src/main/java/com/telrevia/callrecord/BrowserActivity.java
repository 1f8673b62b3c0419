/*
 * Hosts a WebView under its own title bar and loads a fixed start page. BrowserClient handles page
 * loading and TitleChromeClient writes into titleView. The back and close text views each get
 * their own listener.
 */
package com.telrevia.callrecord;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

public class BrowserActivity extends Activity  {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		WebView webView = (WebView)findViewById(R.id.webView);
		TextView backButton = (TextView)findViewById(R.id.webview_back_btn);
		TextView closeButton = (TextView)findViewById(R.id.webview_close_btn);
		TextView titleView = (TextView)findViewById(R.id.webview_title);
		webView.requestFocus();
		webView.setScrollBarStyle(128);
		webView.setWebViewClient(new BrowserClient(this));
		webView.loadUrl("http://www.baidu.com");
		webView.setWebChromeClient(new TitleChromeClient(this, titleView));
		backButton.setOnClickListener(new BackClickListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));
	}
	/**
	 * Empty and without a call to super, so the hardware back key is ignored on this screen.
	 */
	@Override
	public void onBackPressed() {
		
	}
}
