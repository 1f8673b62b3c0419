/*
 * Lists the saved recordings. onCreate builds the DAO, the auth object, ProgressHandler and the
 * progress dialog, attaches RecordAdapter with click, long-click and batch listeners, then starts
 * LoadRecordsTask on a new thread. A single backup runs in two steps, uploadRecord and then
 * startUpload. The fields are package-visible because those helper classes read and write them.
 */
package com.telrevia.callrecord;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telrevia.callrecord.base.MainActivity;
import com.telrevia.callrecord.db.CallRecordDao;
import com.telrevia.callrecord.dialog.BackUpDealDialog;
import com.telrevia.callrecord.dialog.MessageDealDialog;
import com.telrevia.callrecord.model.CallRecord;
import com.telrevia.callrecord.util.Defaults;
import com.tencent.connect.auth.r;
import com.tencent.d.a;
import com.tencent.d.g;

import java.util.ArrayList;
import java.util.List;

/**
 * Record manager: the list of recordings with play, detail, delete and single backup. Records are
 * loaded off the UI thread by LoadRecordsTask.
 */
public class ManagerActivity extends MainActivity {
	List<CallRecord> records = new ArrayList<CallRecord>();
	RecordAdapter adapter;
	ListView listView;
	Button batchButton;
	MessageDealDialog dealDialog;
	CallRecordDao dao;
	BackUpDealDialog progressDialog;
	/**
	 * The record the rename and upload steps act on; startUpload reads its full path, so it must
	 * be set before uploadRecord is called.
	 */
	CallRecord currentRecord;
	r tencentAuth;
	CallApplication app;
	Handler handler;
	/**
	 * Reset to 0 by each startUpload, so a new upload's bar starts empty.
	 */
	int progress = 0;

	private TextView backView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager);
		app = (CallApplication) getApplication();
		dao = new CallRecordDao(this);
		tencentAuth = r.a(Defaults.tencentAppId, this);
		handler = new ProgressHandler(this);
		progressDialog = new BackUpDealDialog(this, R.style.RecordSettingDialog);
		progressDialog.setCanceledOnTouchOutside(false);

		// The adapter must exist before the loader posts its list.
		adapter = new RecordAdapter(this, this, records, app);
		listView = (ListView) findViewById(R.id.manager_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RecordItemClickListener(this));
		listView.setOnItemLongClickListener(new RecordItemLongClickListener(this));
		batchButton = (Button) findViewById(R.id.batch_delete_btn);
		batchButton.setOnClickListener(new BatchDeleteToggleListener(this));
		backView = (TextView) findViewById(R.id.manager_back_btn);
		backView.setOnClickListener(new CloseActivityListener(this));

		new Thread(new LoadRecordsTask(this)).start();
	}

	/**
	 * Renames currentRecord's file to .mp3; startUpload follows when the file was found.
	 */
	void uploadRecord() {
		new RenameRecordTask(this).execute();
	}

	/**
	 * Uploads currentRecord's renamed file; UploadCallback reports to progressDialog.
	 */
	void startUpload() {
		adapter.notifyDataSetChanged();
		progress = 0;
		new a(this, tencentAuth.a()).a(g.VideoFile, currentRecord.getFullPath(), new UploadCallback(this));
	}

	@Override
	protected void onDestroy() {
		// Stops playback and gives the playing file its own name back.
		if (adapter != null) {
			if (adapter.player != null) {
				try {
					// An IllegalStateException from stopPlayback is only logged, so that release
					// below still runs.
					adapter.stopPlayback();
				} catch (IllegalStateException e) {
					Log.e("ManagerActivity", "stop playback", e);
				}
				adapter.player.release();
				adapter.player = null;
			}
			// Pending playback messages are removed so none runs after the player is released.
			adapter.playbackHandler.removeCallbacksAndMessages(null);
			// All three checks are needed: with no playback both files may be null, and a missing
			// tempFile leaves nothing to rename.
			if (adapter.tempFile != null && adapter.currentFile != null && adapter.tempFile.exists()) {
				adapter.tempFile.renameTo(adapter.currentFile);
			}
		}
		if (handler != null) {
			// Clears ProgressHandler messages so none reaches the dialogs after the screen is
			// gone.
			handler.removeCallbacksAndMessages(null);
		}
		// Dialogs still showing are dismissed before super.onDestroy so their window is not
		// leaked.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (dealDialog != null && dealDialog.isShowing()) {
			dealDialog.dismiss();
		}
		super.onDestroy();
	}
}
