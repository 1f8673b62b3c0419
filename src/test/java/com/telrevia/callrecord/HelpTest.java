/*
 * Checks the help screens reached from settings and the in-app browser. open taps a row, asserts
 * which class the started intent names, and builds that activity from the same intent. guide
 * checks a guide's title and that its back button finishes it. The browser test drives the WebView
 * through its shadow: it feeds a title to the chrome client, asks the view client about a link,
 * fills history, and counts goBack calls to tell back apart from close.
 */
package com.telrevia.callrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	<T extends Activity> T open(Activity from, int row, Class<T> cls) {
		from.findViewById(row).performClick();
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	void guide(Activity g, String title) {
		assertEquals(title, ((TextView) g.findViewById(R.id.guide_title)).getText().toString());
		g.findViewById(R.id.guide_back_btn).performClick();
		assertTrue(g.isFinishing());
	}

	@Test
	public void helpRowsOpenTheGuidesAndTheBrowserAndBackClosesHelp() {
		HelpActivity help = open(Robolectric.setupActivity(SettingsActivity.class), R.id.help_layout, HelpActivity.class);
		guide(open(help, R.id.qihu_guide_layout, QihuHelpActivity.class), "360手机卫士设置指南");
		guide(open(help, R.id.miui_guide_layout, MiuiHelpActivity.class), "MIUI设置指南");
		// The third row opens the browser instead of a guide, and help itself stays open.
		open(help, R.id.qingcheng_guide_layout, BrowserActivity.class);
		assertFalse(help.isFinishing());
		help.findViewById(R.id.help_back_btn).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void browserTitleFollowsThePageBackGoesBackOrClosesCloseCloses() {
		BrowserActivity b = Robolectric.setupActivity(BrowserActivity.class);
		WebView web = (WebView) b.findViewById(R.id.webView);
		ShadowWebView sw = shadowOf(web);
		// The browser starts on its fixed home page.
		assertEquals("http://www.baidu.com", sw.getLastLoadedUrl());
		sw.getWebChromeClient().onReceivedTitle(web, "百度一下");
		assertEquals("百度一下", ((TextView) b.findViewById(R.id.webview_title)).getText().toString());
		// Links stay inside the WebView: the client claims the URL and loads it itself, so it
		// becomes the last loaded one.
		assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.baidu.com/s"));
		assertEquals("http://www.baidu.com/s", sw.getLastLoadedUrl());
		sw.pushEntryToHistory("http://www.baidu.com");
		sw.pushEntryToHistory("http://www.baidu.com/s");
		sw.pushEntryToHistory("http://www.baidu.com/t");
		// With three history entries, back goes back one page and keeps the screen open. Close
		// then finishes without another goBack.
		b.findViewById(R.id.webview_back_btn).performClick();
		assertEquals(1, sw.getGoBackInvocations());
		assertFalse(b.isFinishing());
		b.findViewById(R.id.webview_close_btn).performClick();
		assertEquals(1, sw.getGoBackInvocations());
		assertTrue(b.isFinishing());
		// A fresh browser has no history, so back finishes it instead.
		b = Robolectric.setupActivity(BrowserActivity.class);
		b.findViewById(R.id.webview_back_btn).performClick();
		assertTrue(b.isFinishing());
	}
}
