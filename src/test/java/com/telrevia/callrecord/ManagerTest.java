/*
 * Exercises the call-record list screen under Robolectric against three records that open() stores
 * through the DAO, each with an empty .amr file in the record directory. Tests follow playback by
 * which of <name>.amr or <name>.mp3 exists, since the shadow player has media info only for the
 * .mp3 paths. Long presses go straight to the list's long-click listener and act on the dialog the
 * activity keeps. await() and idle() pump the main looper until list or dialog state settles, and
 * every test starts from the list open() leaves, newest record first.
 */
package com.telrevia.callrecord;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevia.callrecord.db.CallRecordDao;
import com.telrevia.callrecord.model.CallRecord;
import com.telrevia.callrecord.util.AppUtils;
import com.telrevia.callrecord.widget.LoadingCircleView;
import com.tencent.tauth.c;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
	ManagerActivity m;
	/**
	 * Record directory from AppUtils; add() creates files there and has() checks them.
	 */
	String dir = AppUtils.getRecordDir();

	/**
	 * Stores one record plus its empty .amr file: day sets both the number suffix and the day of
	 * month, so day 8 gives 13800000008, and the end time is start plus secs, so 3725 shows as
	 * 1:02:05.
	 */
	void add(String name, int day, int secs, int mode, int status, String file) throws Exception {
		CallRecord r = new CallRecord();
		r.setContactName(name);
		r.setContactNum("1380000000" + day);
		// Calendar months count from zero, so month 4 appears as 05 in the start times.
		r.setStartTime(new GregorianCalendar(2024, 4, day, 9, 30, 0).getTimeInMillis());
		r.setEndTime(r.getStartTime() + secs * 1000L);
		r.setCallMode(mode);
		r.setUploadMark(status);
		// The record keeps only the bare file name; the file itself is created under dir below.
		r.setFilePath(file + ".amr");
		new CallRecordDao(RuntimeEnvironment.getApplication()).insertRecord(r);
		new File(dir).mkdirs();
		new FileOutputStream(dir + "/" + file + ".amr").close();
		// Gives the shadow player a 2000 ms duration under the .mp3 name, the name a file has
		// while it plays, so idling 3 s ends a playback.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dir + "/" + file + ".mp3"), new ShadowMediaPlayer.MediaInfo(2000, 0));
	}

	@Before
	public void open() throws Exception {
		// Mode 0 shows the incoming icon and mode 1 the outgoing one; upload mark 1 shows the
		// already-backed-up mark.
		add("张三", 6, 125, 0, 1, "a");
		add("李四", 7, 65, 1, 0, "b");
		add("王五", 8, 3725, 1, 0, "c");
		// The rows may arrive after setup() returns, so await() waits for all three.
		m = Robolectric.buildActivity(ManagerActivity.class).setup().get();
		await(3);
	}

	/**
	 * Polls up to 250 times at 20 ms, about 5 s; on timeout it returns without failing and leaves
	 * the mismatch to the assertions that follow.
	 */
	void await(int rows) throws Exception {
		for (int i = 0; i < 250 && m.listView.getChildCount() != rows; i++) {
			Thread.sleep(20);
			idle();
		}
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	View row(int i, int id) {
		return m.listView.getChildAt(i).findViewById(id);
	}

	String text(int i, int id) {
		return ((TextView) row(i, id)).getText().toString();
	}

	int icon(int i, int id) {
		// Returns the resource id the row's drawable was created from, so icons compare with
		// R.drawable constants.
		return shadowOf(((ImageView) row(i, id)).getDrawable()).getCreatedFromResId();
	}

	boolean has(String name) {
		return new File(dir, name).exists();
	}

	List<CallRecord> db() {
		return new CallRecordDao(m).queryAllRecords();
	}

	/**
	 * When the click created a player its prepared listener is fired by hand; a failed start
	 * leaves player null and nothing is fired.
	 */
	LoadingCircleView play(int i) {
		LoadingCircleView v = (LoadingCircleView) row(i, R.id.item_play_btn);
		v.performClick();
		// the platform reports the prepared player after prepare() returns, Robolectric within it
		if (m.adapter.player != null)
			shadowOf(m.adapter.player).invokePreparedListener();
		return v;
	}

	Dialog press(int i) {
		// Passes position and id both as i, then returns the dialog the activity stored in
		// dealDialog for that press.
		m.listView.getOnItemLongClickListener().onItemLongClick(m.listView, m.listView.getChildAt(i), i, i);
		return m.dealDialog;
	}

	@Test
	public void listsNewestFirstAndOpensDetail() {
		assertEquals("王五", text(0, R.id.item_contact_name));
		assertEquals("13800000008", text(0, R.id.item_contact_num));
		assertEquals("05-08 09:30", text(0, R.id.item_call_start_time));
		// 3725 s is 1 h 2 min 5 s and shows with hours; under an hour, 125 s shows as 02:05.
		assertEquals("1:02:05", text(0, R.id.item_talk_time));
		assertEquals("李四", text(1, R.id.item_contact_name));
		assertEquals("02:05", text(2, R.id.item_talk_time));
		assertEquals(R.drawable.ic_call_mode_out, icon(0, R.id.item_call_mode));
		assertEquals(R.drawable.ic_call_mode_in, icon(2, R.id.item_call_mode));
		assertEquals(R.drawable.ic_tel_copy_mark_not, icon(0, R.id.item_upload_mark));
		assertEquals(R.drawable.ic_tel_copy_mark_already, icon(2, R.id.item_upload_mark));

		// Row 2 is record a; the detail screen is built from the very intent the click started.
		m.listView.performItemClick(m.listView.getChildAt(2), 2, 2);
		Intent next = shadowOf(m).getNextStartedActivity();
		ManagerDetailActivity d = Robolectric.buildActivity(ManagerDetailActivity.class, next).setup().get();
		assertEquals("张三", ((TextView) d.findViewById(R.id.detail_contact_name)).getText().toString());
		assertEquals("13800000006", ((TextView) d.findViewById(R.id.detail_contact_num)).getText().toString());
		assertEquals("2024-05-06 09:30:00", ((TextView) d.findViewById(R.id.detail_start_time)).getText().toString());
		assertEquals("02:05", ((TextView) d.findViewById(R.id.detail_talk_time)).getText().toString());
		assertEquals("a.amr", ((TextView) d.findViewById(R.id.detail_path)).getText().toString());
	}

	@Test
	public void playsOneRowAtATimeUnderMp3Name() throws Exception {
		// With a.amr gone, starting row 2 must fail with a toast and leave no player.
		new File(dir, "a.amr").delete();
		assertFalse(play(2).isPlaying());
		assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
		assertNull(m.adapter.player);
		new FileOutputStream(dir + "/a.amr").close();
		LoadingCircleView c = play(0);
		assertTrue(c.isPlaying() && m.adapter.player.isPlaying() && has("c.mp3") && !has("c.amr"));
		// Starting b stops c and restores c.amr, so only one row plays at a time.
		LoadingCircleView b = play(1);
		assertFalse(c.isPlaying());
		assertTrue(b.isPlaying() && has("c.amr") && has("b.mp3"));
		b.performClick();
		assertFalse(b.isPlaying());
		assertNull(m.adapter.player);
		assertTrue(has("b.amr") && !has("b.mp3"));
		LoadingCircleView a = play(2);
		assertTrue(has("a.mp3"));
		// 3 s exceeds the 2000 ms duration from add(), so playback completes by itself and a.amr
		// returns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(a.isPlaying());
		assertTrue(has("a.amr") && !has("a.mp3"));
	}

	@Test
	public void unplayableFileAndUnreportedPlayerAreReleased() {
		// Opening b.mp3 will throw, so the failed start must undo the rename.
		ShadowMediaPlayer.addException(DataSource.toDataSource(dir + "/b.mp3"), new IOException("corrupt"));
		assertFalse(play(1).isPlaying());
		assertNull(m.adapter.player);
		assertTrue(has("b.amr") && !has("b.mp3"));
		// prepared but not yet reported as such when another row starts
		row(0, R.id.item_play_btn).performClick();
		MediaPlayer first = m.adapter.player;
		assertTrue(play(2).isPlaying());
		// END is the shadow state after release(), so the player that was never reported prepared
		// was still released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
	}

	@Test
	public void longPressDeletesAndBacksUp() throws Exception {
		m.tencentAuth.a(m);
		m.app.setUser(null);
		press(0).findViewById(R.id.record_button).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		m.app.setUser(AppUtils.parseServerRecord("{\"uuid\":\"u1\"}"));
		press(0).findViewById(R.id.record_button).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		c.a("1", m).a("TOKEN", "7776000");
		// Record a in row 2 has upload mark 1, so it is refused with a toast rather than uploaded.
		press(2).findViewById(R.id.record_button).performClick();
		assertEquals("该录音已经备份", ShadowToast.getTextOfLatestToast());
		press(0).findViewById(R.id.record_button).performClick();
		assertTrue(m.progressDialog.isShowing());
		for (int i = 0; i < 250 && m.progressDialog.isShowing(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(new File(m.getFilesDir(), "weiyun/VideoFile/c.mp3").exists());
		assertEquals(R.drawable.ic_tel_copy_mark_already, icon(0, R.id.item_upload_mark));
		assertEquals(1, db().get(0).getUploadMark());
		// the upload's end gives the file its own name back and stops the ticks
		assertTrue(has("c.amr") && !has("c.mp3"));
		assertFalse(m.handler.hasMessages(1));

		press(0).findViewById(R.id.delete_button).performClick();
		await(2);
		assertEquals("李四", text(0, R.id.item_contact_name));
		assertEquals(2, db().size());
		assertFalse(has("c.amr") || has("c.mp3"));

		// With b.amr gone, uploading b, now row 0, ends in the toast; 3 s later the progress text
		// is unchanged and nothing was copied.
		new File(dir, "b.amr").delete();
		press(0).findViewById(R.id.record_button).performClick();
		for (int i = 0; i < 250 && !"文件不存在".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("正在准备上传", ((TextView) m.progressDialog.findViewById(R.id.message)).getText().toString());
		assertFalse(new File(m.getFilesDir(), "weiyun/VideoFile/b.mp3").exists());
		m.tencentAuth.a(m);
	}

	@Test
	public void batchModeShowsRowDeleteButtons() throws Exception {
		m.batchButton.performClick();
		idle();
		assertEquals("完成", m.batchButton.getText().toString());
		assertEquals(View.VISIBLE, row(2, R.id.item_delete_btn_layout).getVisibility());
		// Removes record c from list, database and record directory, leaving two rows.
		row(0, R.id.item_delete_btn).performClick();
		await(2);
		assertEquals("李四", text(0, R.id.item_contact_name));
		assertEquals(2, db().size());
		assertFalse(has("c.amr"));
		m.batchButton.performClick();
		idle();
		assertEquals("批量删除", m.batchButton.getText().toString());
		assertEquals(View.GONE, row(1, R.id.item_delete_btn_layout).getVisibility());
	}

	@Test
	public void stalePlayingPositionAfterDelete() throws Exception {
		// Row 2, record a, is playing when row 0 is deleted, so a moves up to row 1.
		play(2);
		press(0).findViewById(R.id.delete_button).performClick();
		await(2);
		// Starting b must stop a and must not leave the record now at position 1 marked as
		// playing.
		LoadingCircleView b = play(0);
		assertTrue(b.isPlaying() && has("a.amr") && has("b.mp3"));
		assertFalse(((LoadingCircleView) row(1, R.id.item_play_btn)).isPlaying());
		assertFalse(m.records.get(1).isPlaying());
	}
}
