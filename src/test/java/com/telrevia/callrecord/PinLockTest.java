/*
 * Drives the PIN lock screens under Robolectric: turning the lock on in settings, the create
 * screen that needs two matching rounds of four digits, the gate HomeActivity can open once a PIN
 * is saved, and the gate shown again after the app was in the background. Keys are pressed through
 * views looked up by resource name. Results are read from the four progress checkboxes, the prompt
 * text, the settings preferences and the next started activity.
 */
package com.telrevia.callrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {
	Context app = RuntimeEnvironment.getApplication();
	/**
	 * Private preferences named settings, shared with the screens, so lock() and the assertions
	 * see the same values.
	 */
	SharedPreferences prefs = app.getSharedPreferences("settings", 0);

	int id(String name) {
		// Looks ids up by name because keys and boxes are addressed as lock_btn plus a digit and
		// lock_ch plus an index.
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	/**
	 * One key per character, with < for delete, so "95<078" enters 9078.
	 */
	void type(Activity a, String keys) {
		for (char c : keys.toCharArray())
			a.findViewById(id(c == '<' ? "lock_btn_delete" : "lock_btn" + c)).performClick();
	}

	/**
	 * Reads the four boxes as digits, 1 for checked, so three entered digits give 1110.
	 */
	String boxes(Activity a) {
		String s = "";
		for (int i = 1; i <= 4; i++)
			s += ((CheckBox) a.findViewById(id("lock_ch" + i))).isChecked() ? 1 : 0;
		return s;
	}

	String prompt(Activity a) {
		return ((TextView) a.findViewById(R.id.prompt_tv)).getText().toString();
	}

	Intent next(Activity from, Class<?> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	void lock(String pin) {
		// commit() writes at once, so screens created next already read the saved PIN.
		prefs.edit().putBoolean("psw_aegis", true).putString("password", pin).commit();
	}

	void importance(int importance) {
		// Makes the app's process the only running one, with the given importance, which decides
		// whether a stop counts as going to the background.
		RunningAppProcessInfo p = new RunningAppProcessInfo(app.getPackageName(), 1, null);
		p.importance = importance;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
	}

	@Test
	public void lockSwitchOpensCreationWhereTwoMatchingRoundsSaveThePin() {
		ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
		CheckBox lock = (CheckBox) c.get().findViewById(R.id.psw_lock_check);
		lock.performClick();
		// Settings is paused while the create screen is built, and its resume at the end is what
		// the switch assertions follow.
		Activity p = Robolectric.buildActivity(CreateOrEditPswActivity.class, next(c.pause().get(), CreateOrEditPswActivity.class)).setup().get();
		type(p, "123");
		assertEquals("1110", boxes(p));
		// The fourth digit ends the first round, clears the boxes and asks for the PIN again.
		type(p, "4");
		assertEquals("0000", boxes(p));
		assertEquals("请再次输入密码", prompt(p));
		// A mismatched second round starts over, so the next 1234 counts as a first round and the
		// screen stays open.
		type(p, "1243");
		assertEquals("重复密码输入不一致,请重新输入!", prompt(p));
		type(p, "1234");
		assertEquals("请再次输入密码", prompt(p));
		assertFalse(p.isFinishing());
		type(p, "1234");
		assertEquals("1234", prefs.getString("password", ""));
		assertEquals("密码创建成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(p.isFinishing());
		c.resume();
		assertTrue(lock.isChecked());
		assertTrue(prefs.getBoolean("psw_aegis", false));
	}

	@Test
	public void lockStaysOnOnlyWithASavedPinAndBackspaceStopsAtEmpty() {
		ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
		CheckBox lock = (CheckBox) c.get().findViewById(R.id.psw_lock_check);
		lock.performClick();
		Activity p = Robolectric.buildActivity(CreateOrEditPswActivity.class, next(c.pause().get(), CreateOrEditPswActivity.class)).setup().get();
		// After "12<" leaves 1, "<<3" removes it, ignores the second delete on the empty entry and
		// enters 3, so again one box is checked.
		type(p, "12<");
		assertEquals("1000", boxes(p));
		type(p, "<<3");
		assertEquals("1000", boxes(p));
		// Leaving without a PIN turns the switch off once settings resumes.
		p.findViewById(R.id.lock_btn_back).performClick();
		assertTrue(p.isFinishing());
		c.resume();
		assertFalse(lock.isChecked());
		assertFalse(prefs.getBoolean("psw_aegis", true));
		lock("1234");
		c.pause().resume();
		assertTrue(lock.isChecked());
		// Switching off clears the PIN to an empty string and opens no screen.
		lock.performClick();
		assertEquals("", prefs.getString("password", null));
		assertFalse(prefs.getBoolean("psw_aegis", true));
		assertNull(shadowOf(c.get()).getNextStartedActivity());
	}

	@Test
	public void gateOnLaterStartsOpensOnlyOnTheSavedPin() {
		lock("9078");
		assertNull(shadowOf(Robolectric.setupActivity(HomeActivity.class)).getNextStartedActivity());
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		Activity g = Robolectric.buildActivity(LoginPswActivity.class, next(home, LoginPswActivity.class)).setup().get();
		assertEquals("请输入密码", prompt(g));
		// The leading delete is ignored on an empty entry, 999 fills three boxes, and a fourth 9
		// makes the wrong PIN 9999.
		type(g, "<999");
		assertEquals("1110", boxes(g));
		type(g, "9");
		assertEquals("密码错误,请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals("密码错误,请重新输入", prompt(g));
		assertEquals("0000", boxes(g));
		assertFalse(g.isFinishing());
		// 9, 5, delete, 0, 7, 8 enters 9078, the saved PIN, so the gate finishes while home stays.
		type(g, "95<078");
		assertTrue(g.isFinishing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void backOnTheGateClosesEveryScreen() {
		Activity settings = Robolectric.setupActivity(SettingsActivity.class);
		Activity help = Robolectric.setupActivity(HelpActivity.class);
		Activity g = Robolectric.setupActivity(LoginPswActivity.class);
		// Back on the gate finishes the other open screens too, checked once the main looper has
		// been idled.
		g.findViewById(R.id.lock_btn_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(settings.isFinishing() && help.isFinishing() && g.isFinishing());
		settings = Robolectric.setupActivity(SettingsActivity.class);
		Robolectric.setupActivity(LoginPswActivity.class).onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void returnFromBackgroundShowsTheGateButMovingBetweenScreensDoesNot() {
		lock("1234");
		ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
		importance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		// A stop while the process is in the foreground counts as moving between screens: no gate
		// and no leave time saved.
		c.pause().stop().restart().start().resume();
		assertNull(shadowOf(c.get()).getNextStartedActivity());
		assertEquals(0, prefs.getLong("RECORD_LOGIN_OUT_TIME", 0));
		importance(RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
		// A stop in the background saves the leave time, and the next resume opens the gate.
		c.pause().stop();
		assertTrue(prefs.getLong("RECORD_LOGIN_OUT_TIME", 0) > 0);
		c.restart().start().resume();
		ActivityController<LoginPswActivity> g = Robolectric.buildActivity(LoginPswActivity.class, next(c.get(), LoginPswActivity.class)).setup();
		// The gate's own stop and restart do not open a second gate.
		g.pause().stop().restart().start().resume();
		assertNull(shadowOf(g.get()).getNextStartedActivity());
	}
}
