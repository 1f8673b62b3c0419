/*
 * Drives backup of call records. The backup button opens a progress dialog and runs
 * PrepareBackupTask, and startUpload hands a file path to fileTransfer with a fresh
 * BackUpTransferListener. The package-level fields are shared with those helper classes and with
 * BackupHandler: records, currentRecord, the done, fail and total counters, running and
 * filePercent. onCreate must run initViews, initData and initHandler before any click, because the
 * click handlers use dealDialog and fileTransfer, which initData creates.
 */
package com.telrevia.callrecord;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telrevia.callrecord.base.MainActivity;
import com.telrevia.callrecord.db.CallRecordDao;
import com.telrevia.callrecord.dialog.BackUpDealDialog;
import com.telrevia.callrecord.model.CallRecord;
import com.telrevia.callrecord.util.Defaults;
import com.tencent.connect.auth.r;
import com.tencent.d.a;
import com.tencent.d.g;

import java.util.ArrayList;
import java.util.List;

public class BackUpActivity extends MainActivity implements OnClickListener {

	private Button recoverButton;
	private Button backupButton;
	private TextView backView;
	private TextView titleView;
	
	private r tencentAuth;
	private a fileTransfer;
	private g fileType;
	
	CallRecordDao db;
	List<CallRecord> records;
	Handler handler;
	BackUpDealDialog dealDialog;
	CallRecord currentRecord;
	int doneCount = 0;
	int failCount = 0;
	int totalCount = 0;
	boolean running = false;
	/**
	 * Starts at 10, but startUpload sets it to 0 before every transfer.
	 */
	int filePercent = 10;
	
	public void initData(){
		db = new CallRecordDao(getApplicationContext());
		records = new ArrayList<CallRecord>();
		
		tencentAuth = r.a(Defaults.tencentAppId, this);
		// Built from tencentAuth on the line above, so these two lines must stay in this order.
		fileTransfer=new a(this, tencentAuth.a());
		dealDialog = new BackUpDealDialog(BackUpActivity.this, R.style.RecordSettingDialog);
		// Touches outside the dialog do not close it while a backup is being prepared or sent.
		dealDialog.setCanceledOnTouchOutside(false);
		fileType = g.VideoFile;
	}
	
	/**
	 * filePercent is reset to 0 before each transfer starts. The listener gets this activity to
	 * report back to.
	 */
	public void startUpload(String filePath){
		filePercent = 0;
		fileTransfer.a(fileType, filePath, new BackUpTransferListener(this));
	}
	
	public void initViews(){
		backupButton = (Button) findViewById(R.id.backup);
		recoverButton = (Button) findViewById(R.id.recover);
		recoverButton.setOnClickListener(this);
		backupButton.setOnClickListener(this);
		backView = (TextView) findViewById(R.id.title_left_btn);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_content_text);
		titleView.setText(R.string.back_up_manager);
	}
	
	/**
	 * Creates the handler only once. A second call keeps the existing handler, so messages already
	 * queued on it stay in place.
	 */
	public void initHandler(){
		if(handler == null){
			handler = new BackupHandler(this);
		}
	}
	
	
	public void backUpRecords(){
		// An AsyncTask instance may be executed only once, so a new task is built on every call.
		new PrepareBackupTask(this).execute();
	}
	
	public void restoreRecords(){
		new RestoreRecordsTask(this).execute();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backup:
			// The dialog is shown in its preparing state and given a fresh cancel listener before
			// the task starts. That way it is already visible when PrepareBackupTask begins work.
			dealDialog.show();
			dealDialog.showPreparing();
			dealDialog.setCancelListener(new BackUpCancelListener(this));
			backUpRecords();
			break;
		case R.id.recover:
			// The file-list request goes out with FileListCallback, and the toast shows at once
			// without waiting for that callback.
			fileTransfer.a(fileType, new FileListCallback(this));
			Toast.makeText(getApplicationContext(), "暂未实现", Toast.LENGTH_SHORT)
.show();
			break;
			
		case R.id.title_left_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.back_up);
		initViews();
		initData();
		initHandler();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The progress ticks end with the screen.
		handler.removeCallbacksAndMessages(null);
		// Runs RestoreRecordsTask while the activity is being destroyed, after queued handler
		// messages have been dropped.
		restoreRecords();
	}

	
	
}
