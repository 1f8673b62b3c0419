/*
 * Checks the launch path: within 2 s of main-looper time LoadActivity hands over to HomeActivity,
 * which shows the record counts kept by the DAO.
 */
package com.telrevia.callrecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telrevia.callrecord.db.CallRecordDao;
import com.telrevia.callrecord.model.CallRecord;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherLeadsToHomeShowingRecordCounts() {
		CallRecordDao dao = new CallRecordDao(RuntimeEnvironment.getApplication());
		CallRecord old = new CallRecord();
		// 1000 ms after the epoch is long before today, so this record counts toward the total but
		// not toward today.
		old.setStartTime(1000L);
		dao.insertRecord(old);
		CallRecord today = new CallRecord();
		today.setStartTime(System.currentTimeMillis());
		dao.insertRecord(today);

		LoadActivity load = Robolectric.setupActivity(LoadActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(load).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// The total of two is shown with a space on each side.
		assertEquals(" 2 ", ((TextView) home.findViewById(R.id.home_number_tv)).getText().toString());
		assertEquals("今天录音1条", ((TextView) home.findViewById(R.id.today_record_num)).getText().toString());
		// No backup has run yet, so the backup line shows its not-yet-backed-up text.
		assertEquals("您还未备份", ((TextView) home.findViewById(R.id.menu_copy_time)).getText().toString());
	}
}
