/*
 * Exercises the backup screen against the record folder and a cloud folder under the app's files
 * dir. Records are inserted into the database, some with a real file, and the backup button is
 * tapped. Each test waits with await, which alternates real sleeps with main-looper time, because
 * the backup work also runs on other threads. It then asserts the cloud copies, toasts, upload
 * marks and saved backup time. signIn sets a session token before each test and signOut clears it,
 * so the static session does not reach other tests.
 */
package com.telrevia.callrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.telrevia.callrecord.db.CallRecordDao;
import com.telrevia.callrecord.model.CallRecord;
import com.telrevia.callrecord.util.AppUtils;
import com.tencent.connect.auth.r;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
	Context app;
	/**
	 * dir is where recordings live; cloud is where uploaded copies are expected, renamed to .mp3.
	 */
	File dir, cloud;
	CallRecordDao dao;

	@Before
	public void signIn() {
		r.Session.setToken("T0", "7776000");
		app = RuntimeEnvironment.getApplication();
		dir = new File(AppUtils.getRecordDir());
		dir.mkdirs();
		cloud = new File(app.getFilesDir(), "weiyun/VideoFile");
		dao = new CallRecordDao(app);
	}

	@After
	public void signOut() {
		r.Session.clear();
	}

	/**
	 * Inserts a record for name with the given upload mark, where 1 means already backed up and 0
	 * means pending, and returns its id. When file is true it first writes a zero-filled file of 1
	 * << 22 bytes (4 MiB) under that name.
	 */
	int add(String name, int mark, boolean file) throws Exception {
		if (file) {
			Files.write(new File(dir, name).toPath(), new byte[1 << 22]);
		}
		CallRecord c = new CallRecord();
		c.setFilePath(name);
		c.setUploadMark(mark);
		return dao.insertRecord(c);
	}

	static String toast() {
		// String.valueOf turns "no toast yet" into the text "null", so callers can compare without
		// a null check.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	static void await(BooleanSupplier done) throws Exception {
		// Polls up to 250 rounds of 20 ms real sleep plus 50 ms of looper time, about 5 s of wall
		// time. It then fails if the condition still does not hold.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(done.getAsBoolean());
	}

	static Dialog backUp(BackUpActivity a) {
		a.findViewById(R.id.backup).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Sorted, so assertions do not depend on file-system order; a folder that does not exist gives
	 * an empty list.
	 */
	static List<String> list(File folder) {
		String[] names = folder.list();
		if (names == null) {
			return new ArrayList<String>();
		}
		Arrays.sort(names);
		return Arrays.asList(names);
	}

	List<Integer> unuploaded() {
		List<Integer> ids = new ArrayList<Integer>();
		for (CallRecord c : dao.queryUnuploadedRecords()) {
			ids.add(c.getId());
		}
		return ids;
	}

	@Test
	public void backupUploadsTheOthersMarksThemAndHomeShowsTheTime() throws Exception {
		add("a.amr", 1, true);
		add("b.amr", 0, true);
		add("c.amr", 0, true);
		BackUpActivity act = Robolectric.setupActivity(BackUpActivity.class);
		Dialog d = backUp(act);
		assertTrue(d.isShowing());
		assertEquals("正在准备上传", ((TextView) d.findViewById(R.id.message)).getText().toString());

		// a.amr is already marked and is skipped; the two pending records upload, giving 2
		// successes and 0 failures.
		await(() -> toast().startsWith("备份完成"));
		assertEquals("备份完成，成功2，失败0", toast());
		assertFalse(d.isShowing());
		// Message 2 is the progress tick, and none may stay queued once the run ends.
		assertFalse(act.handler.hasMessages(2));
		assertEquals(Arrays.asList("b.mp3", "c.mp3"), list(cloud));
		assertTrue(unuploaded().isEmpty());
		// The finish time is saved at minute precision, and home shows it after its prefix.
		String time = app.getSharedPreferences("settings", 0).getString("RECORD_TIME_FLAG", "");
		assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		assertEquals("备份于" + time, ((TextView) home.findViewById(R.id.menu_copy_time)).getText().toString());
	}

	@Test
	public void nothingLeftSaysSoAndClosesTheDialog() throws Exception {
		add("a.amr", 1, true);
		Dialog d = backUp(Robolectric.setupActivity(BackUpActivity.class));
		await(() -> toast().equals("没有需要备份的录音"));
		assertFalse(d.isShowing());
		assertTrue(list(cloud).isEmpty());
	}

	@Test
	public void missingFilesCountAsFailuresAndTheRunGoesOn() throws Exception {
		// a and c have no file, so they count as failures and stay unuploaded, while b still
		// uploads.
		int a = add("a.amr", 0, false);
		add("b.amr", 0, true);
		int c = add("c.amr", 0, false);
		backUp(Robolectric.setupActivity(BackUpActivity.class));
		await(() -> toast().startsWith("备份完成"));
		assertEquals("备份完成，成功1，失败2", toast());
		assertEquals(Arrays.asList("b.mp3"), list(cloud));
		assertEquals(Arrays.asList(a, c), unuploaded());
	}

	@Test
	public void cancelWhilePreparingOrUploadingStartsNoFurtherUpload() throws Exception {
		add("a.amr", 0, true);
		int b = add("b.amr", 0, true);
		BackUpActivity act = Robolectric.setupActivity(BackUpActivity.class);
		Dialog d = backUp(act);
		// Cancelled while preparing: the two records are still gathered, but no upload ever starts
		// running.
		d.findViewById(R.id.cancel).performClick();
		assertFalse(d.isShowing());
		await(() -> act.records.size() == 2);
		assertFalse(act.running);

		backUp(act);
		await(() -> act.running);
		d.findViewById(R.id.cancel).performClick();
		assertFalse(d.isShowing());
		// the upload in flight may end; the next one must not start
		await(() -> unuploaded().size() == 1);
		// After one record is marked, 300 ms more would let a second upload show up. Only a.mp3
		// may exist, b stays pending, no toast appears and no backup time is saved.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertEquals(Arrays.asList("a.mp3"), list(cloud));
		assertEquals(Arrays.asList(b), unuploaded());
		assertEquals("null", toast());
		assertNull(app.getSharedPreferences("settings", 0).getString("RECORD_TIME_FLAG", null));
	}

	@Test
	public void recoverCountsTheCloudFilesAndSaysNotYetDone() throws Exception {
		cloud.mkdirs();
		new File(cloud, "x.mp3").createNewFile();
		new File(cloud, "y.mp3").createNewFile();
		Robolectric.setupActivity(BackUpActivity.class).findViewById(R.id.recover).performClick();
		// Recover shows two toasts, and the count of cloud files comes last.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("暂未实现"));
		assertEquals("云端共有2个文件", toast());
	}

	@Test
	public void leavingGivesEveryPreparedFileItsNameBack() throws Exception {
		// Every file a backup prepared must carry its .amr name again once the screen is
		// destroyed. This holds whether the screen is left after finished runs, while preparing,
		// or while uploading.
		add("a.amr", 0, true);
		add("b.amr", 0, true);
		ActivityController<BackUpActivity> ctl = Robolectric.buildActivity(BackUpActivity.class).setup();
		backUp(ctl.get());
		await(() -> toast().equals("备份完成，成功2，失败0"));
		add("c.amr", 0, true);
		backUp(ctl.get());
		await(() -> toast().equals("备份完成，成功1，失败0"));
		ctl.pause().stop().destroy();
		await(() -> list(dir).equals(Arrays.asList("a.amr", "b.amr", "c.amr")));

		add("d.amr", 0, true);
		ctl = Robolectric.buildActivity(BackUpActivity.class).setup();
		backUp(ctl.get());
		// left while still preparing
		ctl.get().findViewById(R.id.title_left_btn).performClick();
		ctl.pause().stop().destroy();
		await(() -> list(dir).equals(Arrays.asList("a.amr", "b.amr", "c.amr", "d.amr")));

		// left while uploading: the progress ticks end with the screen
		add("e.amr", 0, true);
		ActivityController<BackUpActivity> left = Robolectric.buildActivity(BackUpActivity.class).setup();
		backUp(left.get());
		await(() -> left.get().handler.hasMessages(2));
		left.get().findViewById(R.id.title_left_btn).performClick();
		left.pause().stop().destroy();
		// Destroy drops the queued progress ticks at once, and the upload work then stops running.
		assertFalse(left.get().handler.hasMessages(2));
		await(() -> !left.get().running);
	}
}
