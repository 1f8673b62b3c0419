/*
 * Checks the settings screen: the save-mode and record-source dialogs keep a pick only when OK is
 * pressed, and the notification switch posts or cancels the notification and is honoured by later
 * screens. Each test gets a fresh SettingsActivity from the field initialiser.
 */
package com.telrevia.callrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
	SharedPreferences prefs = settings.getSharedPreferences("settings", 0);

	Dialog open(int row) {
		settings.findViewById(row).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Renders the list as each name plus * when its radio button is checked, then a space, e.g.
	 * "A* B " with the first row checked; idle() first lets the list lay out its rows.
	 */
	String rows(Dialog d, int list) {
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = (ListView) d.findViewById(list);
		String s = "";
		for (int i = 0; i < lv.getChildCount(); i++)
			s += ((TextView) lv.getChildAt(i).findViewById(R.id.name)).getText()
					+ (((RadioButton) lv.getChildAt(i).findViewById(R.id.redioButton)).isChecked() ? "* " : " ");
		return s;
	}

	/**
	 * Picking the second row then cancelling must leave the key unset, while the same pick with OK
	 * stores index 1 and shows it checked on reopening.
	 */
	void checkDialog(int row, int list, int ok, int cancel, String key, String a, String b) {
		Dialog d = open(row);
		assertEquals(a + "* " + b + " ", rows(d, list));
		((ListView) d.findViewById(list)).getChildAt(1).findViewById(R.id.relativeLayout).performClick();
		assertEquals(a + " " + b + "* ", rows(d, list));
		d.findViewById(cancel).performClick();
		assertFalse(d.isShowing());
		assertFalse(prefs.contains(key));
		d = open(row);
		assertEquals(a + "* " + b + " ", rows(d, list));
		((ListView) d.findViewById(list)).getChildAt(1).findViewById(R.id.relativeLayout).performClick();
		d.findViewById(ok).performClick();
		assertFalse(d.isShowing());
		assertEquals(1, prefs.getInt(key, -1));
		assertEquals(a + " " + b + "* ", rows(open(row), list));
	}

	@Test
	public void saveModeAndSourceDialogsSaveThePickOnlyOnOk() {
		checkDialog(R.id.save_mode_layout, R.id.record_listview, R.id.ok, R.id.cancel, "record_type", "自动保存", "手动保存");
		checkDialog(R.id.record_way_layout, R.id.recordway_listview, R.id.way_ok, R.id.way_cancel, "record_way_type", "外录", "内录");
	}

	@Test
	public void notificationSwitchCancelsAndShowsAndNextStartFollowsIt() {
		NotificationManager nm = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
		CheckBox box = (CheckBox) settings.findViewById(R.id.notification_check);
		assertTrue(box.isChecked());
		box.performClick();
		// Unchecking cancels the notification, leaving the manager with none.
		assertEquals(0, shadowOf(nm).size());
		box.performClick();
		assertTrue(prefs.getBoolean("SOFT_ALWAYS_NOTIFICATION", false));
		// Checking again stores the flag and posts a notification whose content intent opens
		// HomeActivity.
		assertEquals(HomeActivity.class.getName(), shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent)
				.getSavedIntent().getComponent().getClassName());
		box.performClick();
		assertEquals(0, shadowOf(nm).size());
		assertFalse(prefs.getBoolean("SOFT_ALWAYS_NOTIFICATION", true));
		// With the flag off, starting LoadActivity posts nothing and a new settings screen shows
		// the switch unchecked.
		Robolectric.setupActivity(LoadActivity.class);
		assertEquals(0, shadowOf(nm).size());
		assertFalse(((CheckBox) Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.notification_check)).isChecked());
		settings.findViewById(R.id.settings_back_btn).performClick();
		assertTrue(settings.isFinishing());
	}
}
