package com.telrevia.callrecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.telrevia.callrecord.model.CallRecord;
import com.telrevia.callrecord.util.AppUtils;
import com.telrevia.callrecord.util.SettingsManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records calls: off-hook starts the recorder, idle stops it and saves the record (or offers to).
 * A new receiver object serves each broadcast, so the call's state is static.
 */
public class CallRecordReceiver extends BroadcastReceiver {
	private static final String TAG = "CallRecordReceiver";

	private static String phoneNumber;
	/**
	 * 0 incoming, 1 outgoing; stored as the record's call mode.
	 */
	private static int callMode = 0;
	private static MediaRecorder recorder;
	private static File recordFile;
	private static long startTime;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
			phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			callMode = 1;
			return;
		}
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			// A call waiting during a recorded call does not replace the recorded one.
			if (recorder == null) {
				phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
				callMode = 0;
			}
		} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			if (recorder == null) {
				startRecording(context);
			}
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			if (recorder != null) {
				finishRecording(context);
			}
			phoneNumber = null;
			callMode = 0;
			recordFile = null;
		}
	}

	private static void startRecording(Context context) {
		File dir = new File(AppUtils.getRecordDir());
		dir.mkdirs();
		String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
		recordFile = new File(dir, (TextUtils.isEmpty(phoneNumber) ? "unknown" : phoneNumber) + "_" + time + ".amr");
		MediaRecorder mr = new MediaRecorder();
		try {
			// Recording way 1 is the call's own audio (内录), otherwise the microphone (外录).
			mr.setAudioSource(SettingsManager.getInstance().getRecordWayType(context) == 1
					? MediaRecorder.AudioSource.VOICE_CALL : MediaRecorder.AudioSource.MIC);
			mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mr.setOutputFile(recordFile.getAbsolutePath());
			mr.prepare();
			mr.start();
			recorder = mr;
			startTime = System.currentTimeMillis();
		} catch (Exception e) {
			Log.e(TAG, "cannot start recording", e);
			mr.release();
			recordFile.delete();
		}
	}

	private static void finishRecording(Context context) {
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			Log.e(TAG, "cannot stop recording", e);
		}
		recorder.release();
		recorder = null;
		long endTime = System.currentTimeMillis();
		String phone = phoneNumber == null ? "" : phoneNumber;

		// The contact's name is shown; the number is kept beside it.
		CallRecord record = new CallRecord();
		record.setContactName(contactName(context, phone));
		record.setContactNum(phone);
		record.setStartTime(startTime);
		record.setEndTime(endTime);
		record.setDuration((int) ((endTime - startTime) / 1000));
		record.setFilePath(recordFile.getName());
		record.setFullPath(recordFile.getAbsolutePath());
		record.setUploadMark(0);
		record.setCallMode(callMode);

		CallApplication app = (CallApplication) context.getApplicationContext();
		// Save mode 1 asks first (手动保存); otherwise the record is stored at once.
		if (SettingsManager.getInstance().getRecordType(context) == 1) {
			app.showSaveDialog(record);
		} else {
			app.saveRecordToDb(record);
		}
	}

	/**
	 * The contact's display name for the phone, else the phone itself.
	 */
	private static String contactName(Context context, String phone) {
		if (TextUtils.isEmpty(phone)) {
			return "未知号码";
		}
		Cursor cursor = null;
		try {
			Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
			cursor = context.getContentResolver().query(uri, new String[] { PhoneLookup.DISPLAY_NAME }, null, null, null);
			if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
				return cursor.getString(0);
			}
		} catch (RuntimeException e) {
			// No contacts permission or provider: the number is shown.
			Log.e(TAG, "contact lookup", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return phone;
	}
}
