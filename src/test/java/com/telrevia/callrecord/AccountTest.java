/*
 * Drives the account flow under Robolectric with the fields and helpers inherited from ServerCase.
 * It covers opening the account entry from home, signing in with the QQ button, restoring a saved
 * session on a later start, and logging out. It also checks that nobody is signed in when the
 * server refuses connections or answers with text that is not JSON. startAndSync builds home and
 * advances the main looper three seconds before settle, so startup requests get their chance to
 * finish.
 */
package com.telrevia.callrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telrevia.callrecord.util.AppConstants;
import com.tencent.connect.auth.r;

import java.math.BigInteger;
import java.net.ServerSocket;
import java.security.MessageDigest;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerCase {

	/**
	 * Expected user id for a token: SHA-256 of its UTF-8 bytes as 64 hex digits, cut to the first
	 * 16 and prefixed with "u", so it is always 17 characters long. Signum 1 keeps the BigInteger
	 * positive, and %064x restores any leading zeros.
	 */
	static String uuid(String token) throws Exception {
		byte[] sha = MessageDigest.getInstance("SHA-256").digest(token.getBytes("UTF-8"));
		return "u" + String.format("%064x", new BigInteger(1, sha)).substring(0, 16);
	}

	/**
	 * Returns the class that the account entry starts. The tests below show this is LoginActivity
	 * while no one is signed in and AccountActivity once a user is present.
	 */
	static String openAccount(HomeActivity home) {
		home.findViewById(R.id.home_upgrade_layout).performClick();
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	static void startAndSync() throws InterruptedException {
		home();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		settle();
	}

	/**
	 * A finishing login screen afterwards means sign-in went through; a screen that is still open
	 * means it failed.
	 */
	static LoginActivity qqSignIn() throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.qq_login_btn).performClick();
		settle();
		return login;
	}

	@Test
	public void qqSignInRegistersAndHomeTurnsSenior() throws Exception {
		ActivityController<HomeActivity> hc = Robolectric.buildActivity(HomeActivity.class).setup();
		assertEquals(LoginActivity.class.getName(), openAccount(hc.get()));
		assertTrue(qqSignIn().isFinishing());
		String token = sm.getAccessToken(ctx);
		// The user the app ends up with, and the stored user info, both carry the id derived from
		// the token.
		assertEquals(uuid(token), app.getUser().getUuid());
		assertTrue(sm.getUserInfo(ctx).contains(uuid(token)));
		// The saved sign-in time must lie more than 7,775,000,000 ms, just under 90 days, ahead of
		// now.
		assertTrue(sm.getQqLoginLastTime(ctx) > System.currentTimeMillis() + 7775000000L);
		// The background is checked only after pause and resume, where home picks up the new user.
		hc.pause().resume();
		assertEquals(R.drawable.account_senior_bg, background(hc.get()));
	}

	@Test
	public void laterStartRestoresSessionAndRefreshesUser() throws Exception {
		sm.setAccessToken(ctx, "T1");
		sm.setOpenId(ctx, "O1");
		sm.setExpiresIn(ctx, "7776000");
		// Stands for an earlier sign-in whose time lies an hour ahead, with a stale stored user.
		sm.setQqLoginLastTime(ctx, System.currentTimeMillis() + 3600000);
		sm.setUserInfo(ctx, "{\"uuid\":\"old\"}");
		startAndSync();
		// Start loads the stored token and open id into the session and replaces the stale user
		// with one derived from T1.
		assertEquals("T1", r.Session.token());
		assertEquals("O1", r.Session.openId());
		assertEquals(uuid("T1"), app.getUser().getUuid());
		assertTrue(sm.getUserInfo(ctx).contains(uuid("T1")));

		// The second start has an empty session and a sign-in time of 1, long past. The token is
		// not put back into the session, yet the user is still derived from the stored T2.
		r.Session.clear();
		sm.setAccessToken(ctx, "T2");
		sm.setQqLoginLastTime(ctx, 1);
		startAndSync();
		assertNull(r.Session.token());
		assertEquals(uuid("T2"), app.getUser().getUuid());
	}

	@Test
	public void accountShowsUuidStoreQqAndLogsOut() throws Exception {
		sm.setUserInfo(ctx, "{\"uuid\":\"u42\"}");
		r.Session.setToken("T", "1");
		ActivityController<HomeActivity> hc = Robolectric.buildActivity(HomeActivity.class).setup();
		assertEquals(AccountActivity.class.getName(), openAccount(hc.get()));
		AccountActivity acc = Robolectric.buildActivity(AccountActivity.class).setup().get();
		assertEquals("u42", text(acc, R.id.username));
		// The rating row opens this package's store page through ACTION_VIEW. The QQ row copies
		// the number to the clipboard and toasts that it did.
		acc.findViewById(R.id.discuss_layout).performClick();
		Intent store = shadowOf(acc).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.telrevia.callrecord", store.getDataString());
		acc.findViewById(R.id.qq_layout).performClick();
		assertEquals("100000000", ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
		// Logout finishes the screen and clears the user, the stored info and the session token.
		// After a resume, home falls back to the ordinary background and the login route.
		acc.findViewById(R.id.loginout).performClick();
		assertTrue(acc.isFinishing());
		assertNull(app.getUser());
		assertNull(sm.getUserInfo(ctx));
		assertNull(r.Session.token());
		hc.pause().resume();
		assertEquals(R.drawable.account_ordinary_bg, background(hc.get()));
		assertEquals(LoginActivity.class.getName(), openAccount(hc.get()));
	}

	@Test
	public void serverDownOrNotJsonSetsNoUserAndOpensNoDialog() throws Exception {
		// Binding port 0 and closing it at once leaves a local port with nothing listening, so the
		// first base refuses connections.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		server.setUpdateJson("<html>not json</html>");
		sm.setAccessToken(ctx, "T");
		sm.setQqLoginLastTime(ctx, Long.MAX_VALUE);
		// Both failures, the refused connection and the HTML reply, must leave no user, keep the
		// login screen open and show no dialog.
		for (String base : new String[] {"http://127.0.0.1:" + closed.getLocalPort(), server.base()}) {
			// not-JSON text answers the version check and the registration
			AppConstants.updateUrl = AppConstants.registerUrl = base + "/update.json";
			startAndSync();
			assertNull(app.getUser());
			assertFalse(qqSignIn().isFinishing());
			assertNull(app.getUser());
		}
		assertNull(ShadowDialog.getLatestDialog());
	}
}
