/*
 * Base for tests whose update, register and survey addresses are answered by a local AppServer,
 * started on a free port before each test and stopped after it. setUp also resets the survey and
 * record-sign settings and serves the same-version update JSON by default. Helpers pump the main
 * looper until a condition holds or the AsyncTask queue drains.
 */
package com.telrevia.callrecord;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.telrevia.callrecord.util.AppConstants;
import com.telrevia.callrecord.util.SettingsManager;
import com.tencent.connect.auth.r;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

abstract class ServerCase {
	/**
	 * Default update JSON; with it home() shows no update dialog, as the same-version test checks.
	 */
	static final String SAME = "{\"versionCode\":1}";
	AppServer server;
	Context ctx = RuntimeEnvironment.getApplication();
	CallApplication app = (CallApplication) ctx;
	SettingsManager sm = SettingsManager.getInstance();

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which base() then reports.
		server = AppServer.start(0);
		server.setUpdateJson(SAME);
		AppConstants.updateUrl = server.base() + "/update.json";
		AppConstants.registerUrl = server.base() + "/register";
		AppConstants.surveyUrl = server.base() + "/survey";
		sm.setRecordSignFlag(ctx, 1);
		// Survey turn 1 is the baseline; the survey test sets 0 to make home() show the survey.
		sm.setSurveyTurn(ctx, 1);
		r.Session.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static HomeActivity home() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static int background(Activity a) {
		return shadowOf(a.findViewById(R.id.home_upgrade_layout).getBackground()).getCreatedFromResId();
	}

	static void waitUntil(BooleanSupplier c) throws InterruptedException {
		for (int i = 0; !c.getAsBoolean(); i++) {
			// Fails after 250 polls of 20 ms, about 5 s.
			assertTrue(i < 250);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits for the AsyncTasks queued so far, then delivers their results. */
	static void settle() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs tasks in order, so this count-down runs only after every task
		// queued before it.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(30, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
