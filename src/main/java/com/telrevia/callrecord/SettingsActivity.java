package com.telrevia.callrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.telrevia.callrecord.base.MainActivity;
import com.telrevia.callrecord.dialog.RecordSettingDialog;
import com.telrevia.callrecord.dialog.RecordwaySettingDialog;
import com.telrevia.callrecord.util.AppUtils;
import com.telrevia.callrecord.util.SettingsManager;

/**
 * Settings screen: save mode and recording source dialogs, the PIN lock and ongoing notification
 * switches, help and back. The switches use click listeners, so setting the boxes in onResume
 * triggers nothing.
 */
public class SettingsActivity extends MainActivity implements OnClickListener {

	private CheckBox pswLockCheck;
	private CheckBox notificationCheck;

	private void initViews() {
		findViewById(R.id.settings_back_btn).setOnClickListener(this);
		findViewById(R.id.save_mode_layout).setOnClickListener(this);
		findViewById(R.id.record_way_layout).setOnClickListener(this);
		findViewById(R.id.help_layout).setOnClickListener(this);
		pswLockCheck = (CheckBox) findViewById(R.id.psw_lock_check);
		pswLockCheck.setOnClickListener(this);
		notificationCheck = (CheckBox) findViewById(R.id.notification_check);
		notificationCheck.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		SettingsManager settings = SettingsManager.getInstance();
		switch (v.getId()) {
		case R.id.settings_back_btn:
			finish();
			break;
		case R.id.save_mode_layout:
			new RecordSettingDialog(this, R.style.RecordSettingDialog, settings.getRecordType(this)).show();
			break;
		case R.id.record_way_layout:
			new RecordwaySettingDialog(this, R.style.RecordSettingDialog, settings.getRecordWayType(this)).show();
			break;
		case R.id.help_layout:
			startActivity(new Intent(this, HelpActivity.class));
			break;
		// The box has already toggled when the click arrives, so isChecked() is the new state.
		case R.id.psw_lock_check:
			if (pswLockCheck.isChecked()) {
				// Stays on only if a PIN is saved on the create screen; onResume checks that.
				settings.setPswAegis(this, true);
				startActivity(new Intent(this, CreateOrEditPswActivity.class));
			} else {
				settings.setPswAegis(this, false);
				settings.setPassword(this, "");
			}
			break;
		case R.id.notification_check:
			if (notificationCheck.isChecked()) {
				settings.setFlag(this, "SOFT_ALWAYS_NOTIFICATION", true);
				AppUtils.showNotification(getApplicationContext(), "嘟嘟通话录音", "运行中……");
			} else {
				settings.setFlag(this, "SOFT_ALWAYS_NOTIFICATION", false);
				AppUtils.cancelNotification(getApplicationContext());
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SettingsManager settings = SettingsManager.getInstance();
		// The lock is on only while a PIN is saved; leaving the create screen without one turns
		// it back off.
		if (settings.getPassword(this).equals("")) {
			settings.setPswAegis(this, false);
		}
		pswLockCheck.setChecked(settings.isPswAegis(this));
		notificationCheck.setChecked(settings.getFlag(this, "SOFT_ALWAYS_NOTIFICATION", true));
	}
}
