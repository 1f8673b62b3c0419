/*
 * Runs the survey dialog and the update flow on home against the local server from ServerCase. The
 * survey test checks that cancel keeps the survey pending, while submit saves the choice, reports
 * it to the server and stops further surveys. The update tests cover the offer, the download with
 * its install intent, a cancel during download, and the cases with no newer version or no mounted
 * storage.
 */
package com.telrevia.callrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SurveyUpdateTest extends ServerCase {

	/**
	 * Builds home and waits up to about 5 s for its update dialog to show.
	 */
	static HomeActivity updateOffered() throws InterruptedException {
		HomeActivity home = home();
		waitUntil(() -> home.updateDialog != null && home.updateDialog.isShowing());
		return home;
	}

	static boolean checked(ListView list, int row) {
		return ((RadioButton) list.getChildAt(row).findViewById(R.id.redioButton)).isChecked();
	}

	@Test
	public void surveyCancelClosesSubmitSavesReportsAndEnds() throws Exception {
		// Turn 0 makes home show the survey; cancelling leaves it 0, so the next home shows it
		// again.
		sm.setSurveyTurn(ctx, 0);
		home();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.survey_cancel).performClick();
		assertFalse(d.isShowing());
		assertEquals(0, sm.getSurveyTurn(ctx));

		home();
		d = ShadowDialog.getLatestDialog();
		ListView list = (ListView) d.findViewById(R.id.survey_listview);
		assertEquals(3, list.getChildCount());
		// Row 1's radio button is checked, and row 0's cleared, once the list redraws.
		list.getChildAt(1).findViewById(R.id.relativeLayout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(checked(list, 1));
		assertFalse(checked(list, 0));
		d.findViewById(R.id.survey_submit).performClick();
		assertFalse(d.isShowing());
		assertEquals(1, sm.getSurveyItem(ctx));
		assertEquals("感谢您的反馈，在您的帮助下我们会做的越来越好！", ShadowToast.getTextOfLatestToast());
		// The report reaches the server later, so its count is polled; item 0 must get none.
		waitUntil(() -> server.surveyCount(1) == 1);
		assertEquals(0, server.surveyCount(0));

		home();
		// After a submit no new dialog appears, so the latest one is still the survey.
		assertSame(d, ShadowDialog.getLatestDialog());
	}

	@Test
	public void newerVersionDownloadsAndInstallsCancelStops() throws Exception {
		// null makes the server answer with its own update JSON, which here offers version 1.1.
		server.setUpdateJson(null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File apk = new File(Environment.getExternalStorageDirectory(), "download/update_app");
		HomeActivity home = updateOffered();
		assertEquals("1.1", text(home.updateDialog, R.id.dialog_title));
		assertEquals("修复已知问题，优化录音保存", text(home.updateDialog, R.id.dialog_content));
		home.updateDialog.findViewById(R.id.dialog_ok).performClick();
		Dialog dl = ShadowDialog.getLatestDialog();
		assertTrue(dl.isShowing());
		Intent[] install = new Intent[1];
		// The one-element array lets the lambda keep the intent it found.
		waitUntil(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals("file://" + apk, install[0].getDataString());
		// The saved file must hold the full 64 KiB download before the dialog closes.
		assertEquals(64 * 1024, apk.length());
		waitUntil(() -> !dl.isShowing());

		assertTrue(apk.delete());
		// A raw socket with a 5 s accept timeout serves as the download address, so the test
		// decides when the download is answered; if nothing connects, accept() throws and the test
		// fails.
		ServerSocket held = new ServerSocket(0);
		held.setSoTimeout(5000);
		server.setUpdateJson("{\"versionCode\":2,\"versionName\":\"\",\"url\":\"http://127.0.0.1:" + held.getLocalPort() + "\"}");
		HomeActivity again = updateOffered();
		again.updateDialog.findViewById(R.id.dialog_ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.update_cancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// the download is answered only after the cancel
		try (Socket s = held.accept()) {
			s.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 4096\r\n\r\n".getBytes());
			s.getOutputStream().write(new byte[4096]);
		}
		held.close();
		// A second later the cancelled download must have started no install and written fewer
		// than the 4096 bytes sent.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(again).getNextStartedActivity());
		assertTrue(apk.length() < 4096);
	}

	@Test
	public void sameVersionNothingCancelClosesNoCardWarns() throws Exception {
		home();
		// settle() lets the update check finish, and with the same version no dialog of any kind
		// may appear.
		settle();
		assertNull(ShadowDialog.getLatestDialog());

		server.setUpdateJson(null);
		Dialog offer = updateOffered().updateDialog;
		offer.findViewById(R.id.dialog_cancel).performClick();
		assertFalse(offer.isShowing());
		assertSame(offer, ShadowDialog.getLatestDialog());

		HomeActivity home = updateOffered();
		home.updateDialog.findViewById(R.id.dialog_ok).performClick();
		Dialog dl = ShadowDialog.getLatestDialog();
		// This test does not mount external storage, so OK ends with the SD card toast, the
		// download dialog closed and no install intent.
		waitUntil(() -> "请检查你的SD卡是否存在".equals(ShadowToast.getTextOfLatestToast()) && !dl.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
