/*
 * Checks the home dashboard and its startup behavior with helpers inherited from ServerCase. The
 * dashboard test reads the counts, the backup text, the app name and the account background. It
 * then changes the data and pauses and resumes to show these are read again. The MIUI test swaps
 * the static Android root directory for a temp folder holding a build.prop and restores it in
 * finally, since the field would otherwise stay changed for later tests. The back test moves the
 * looper clock to check the three-second exit window.
 */
package com.telrevia.callrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.telrevia.callrecord.db.CallRecordDao;
import com.telrevia.callrecord.model.CallRecord;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerCase {

	@Test
	public void dashboardShowsCountsBackupVersionAccount() {
		CallRecordDao dao = new CallRecordDao(ctx);
		CallRecord old = new CallRecord();
		old.setStartTime(1000L);
		dao.insertRecord(old);
		// A blank backup time counts as never backed up, and user info without a uuid keeps the
		// ordinary background.
		sm.setRecordTimeFlag(ctx, "  ");
		sm.setUserInfo(ctx, "{\"state\":1}");
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = c.get();
		// The total is padded with one space on each side; the record at time 1000 is not from
		// today.
		assertEquals(" 1 ", text(home, R.id.home_number_tv));
		assertEquals("今天录音0条", text(home, R.id.today_record_num));
		assertEquals("您还未备份", text(home, R.id.menu_copy_time));
		assertEquals("通话录音1.0", text(home, R.id.appname));
		assertEquals(R.drawable.account_ordinary_bg, background(home));

		CallRecord today = new CallRecord();
		today.setStartTime(System.currentTimeMillis());
		dao.insertRecord(today);
		sm.setRecordTimeFlag(ctx, "2024-05-01 10:00");
		sm.setUserInfo(ctx, "{\"uuid\":\"u42\"}");
		// Pause and resume alone must refresh all four fields.
		c.pause().resume();
		assertEquals(" 2 ", text(home, R.id.home_number_tv));
		assertEquals("今天录音1条", text(home, R.id.today_record_num));
		assertEquals("备份于2024-05-01 10:00", text(home, R.id.menu_copy_time));
		assertEquals(R.drawable.account_senior_bg, background(home));
	}

	@Test
	public void firstRunOnMiuiOffersHelpAndSettingsOnce() throws Exception {
		shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
		// Flag 0 marks the first run; once the reminder has shown, it must not show again until
		// the flag is reset.
		sm.setRecordSignFlag(ctx, 0);
		File system = Environment.getRootDirectory();
		File root = Files.createTempDirectory("system").toFile();
		Files.write(new File(root, "build.prop").toPath(), "ro.miui.ui.version.name=V12\n".getBytes());
		// /system is not writable here: point the system root at a folder holding a MIUI build.prop
		ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_ROOT", root);
		try {
			HomeActivity home = home();
			Dialog d = ShadowDialog.getLatestDialog();
			assertEquals("MIUI系统提醒", text(d, R.id.dialog_title));
			// OK closes the reminder and opens the guide screen.
			d.findViewById(R.id.dialog_ok).performClick();
			assertFalse(d.isShowing());
			assertEquals(MiuiHelpActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			assertEquals("13800138000", sm.getExpiresIn(ctx));

			// The flag is now set, so a second home opens no dialog and the latest one is still
			// the old one.
			home();
			assertSame(d, ShadowDialog.getLatestDialog());

			sm.setRecordSignFlag(ctx, 0);
			home = home();
			d = ShadowDialog.getLatestDialog();
			// Cancel instead opens this app's details page in system settings.
			d.findViewById(R.id.dialog_cancel).performClick();
			assertFalse(d.isShowing());
			Intent i = shadowOf(home).getNextStartedActivity();
			assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
			assertEquals("package:com.telrevia.callrecord", i.getDataString());
		} finally {
			ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_ROOT", system);
		}
	}

	/**
	 * Sends a full press, down then up, since the key handling may act on either.
	 */
	static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backTwiceWithinThreeSecondsLeavesHome() {
		HomeActivity home = home();
		back(home);
		assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// At 3.1 s the first press has expired, so the second only repeats the toast. A third
		// press 2.9 s later falls inside the window and finishes home.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		back(home);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(home.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		back(home);
		assertTrue(home.isFinishing());
	}
}
