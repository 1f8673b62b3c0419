/*
 * Simulates phone calls by handing broadcasts straight to a new CallRecordReceiver each time, then
 * checks database rows, the recording file and the save overlay. call sets the save mode and
 * recording way, sends an outgoing-number or ringing broadcast, then goes off-hook. It reads the
 * receiver's recorder to check its audio source, creates the output file the shadow recorder never
 * writes, and goes idle. The recorder is read with f.get(null), so it is static and carries from
 * one receiver instance to the next within a call.
 */
package com.telrevia.callrecord;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.telrevia.callrecord.db.CallRecordDao;
import com.telrevia.callrecord.model.CallRecord;
import com.telrevia.callrecord.util.SettingsManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class CallRecordingTest {
	CallApplication app = (CallApplication) RuntimeEnvironment.getApplication();

	void send(String action, String key, String value) {
		new CallRecordReceiver().onReceive(app, new Intent(action).putExtra(key, value));
	}

	/**
	 * In these tests way 1 on an outgoing call gave VOICE_CALL and way 0 on an incoming call gave
	 * MIC. saveMode 1 ends the call with the save overlay instead of storing a row.
	 */
	File call(int saveMode, int way, String in, String out, int source) throws Exception {
		SettingsManager.getInstance().setRecordType(app, saveMode);
		SettingsManager.getInstance().setRecordWayType(app, way);
		// A non-null out number is announced before the call; a non-null in number arrives with
		// the ringing state.
		if (out != null)
			send(Intent.ACTION_NEW_OUTGOING_CALL, Intent.EXTRA_PHONE_NUMBER, out);
		Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
		if (in != null)
			new CallRecordReceiver().onReceive(app, ringing.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, in));
		send(TelephonyManager.ACTION_PHONE_STATE_CHANGED, TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK);
		// The recorder is a private field, so it is read by reflection after off-hook has started
		// it.
		Field f = CallRecordReceiver.class.getDeclaredField("recorder");
		f.setAccessible(true);
		MediaRecorder recorder = (MediaRecorder) f.get(null);
		assertEquals(source, shadowOf(recorder).getAudioSource());
		// the shadow recorder writes nothing: stand in for its output
		File file = new File(shadowOf(recorder).getOutputPath());
		file.createNewFile();
		send(TelephonyManager.ACTION_PHONE_STATE_CHANGED, TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE);
		return file;
	}

	/**
	 * Views added to the window manager; the save overlay shows up here.
	 */
	List<View> overlays() {
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	List<CallRecord> db() {
		return new CallRecordDao(app).queryAllRecords();
	}

	@Test
	public void outgoingCallIsStoredAndListed() throws Exception {
		long before = System.currentTimeMillis();
		// With no contacts set up, the stored name is the number itself, and an outgoing call has
		// mode 1.
		File file = call(0, 1, null, "10086", MediaRecorder.AudioSource.VOICE_CALL);
		CallRecord r = db().get(0);
		assertEquals("10086", r.getContactNum());
		assertEquals("10086", r.getContactName());
		assertEquals(1, r.getCallMode());
		assertEquals(file.getName(), r.getFilePath());
		// Start and end times must both fall within this test's run, with the end not before the
		// start.
		assertTrue(r.getStartTime() >= before && r.getEndTime() >= r.getStartTime() && r.getEndTime() <= System.currentTimeMillis());

		ManagerActivity m = Robolectric.buildActivity(ManagerActivity.class).setup().get();
		// Rows appear only after a load that needs real time, so this polls for up to about 5 s
		// until the first row exists.
		for (int i = 0; i < 250 && m.listView.getChildCount() < 1; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("10086", ((TextView) m.listView.getChildAt(0).findViewById(R.id.item_contact_num)).getText().toString());
	}

	@Test
	public void manualSaveOverlaySavesOrDiscards() throws Exception {
		File file = call(1, 0, "10010", null, MediaRecorder.AudioSource.MIC);
		assertEquals(1, overlays().size());
		// Cancel deletes the file, removes the overlay and stores nothing. OK keeps the file and
		// stores an incoming call with mode 0.
		overlays().get(0).findViewById(R.id.cancel).performClick();
		assertFalse(file.exists());
		assertTrue(overlays().isEmpty() && db().isEmpty());

		file = call(1, 0, "10010", null, MediaRecorder.AudioSource.MIC);
		overlays().get(0).findViewById(R.id.ok).performClick();
		assertTrue(file.exists() && overlays().isEmpty());
		assertEquals(file.getName(), db().get(0).getFilePath());
		assertEquals(0, db().get(0).getCallMode());
		assertEquals("10010", db().get(0).getContactNum());
	}
}
