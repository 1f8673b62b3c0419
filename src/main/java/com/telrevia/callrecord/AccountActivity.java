/*
 * Shows the signed-in account and offers four actions: going back, opening this app's store
 * listing, copying a fixed number to the clipboard, and signing out. onCreate builds the static
 * tencentAuth object before initViews wires the click targets. onResume reloads the user from
 * CallApplication each time the screen returns, and closes the screen when no user is set. Signing
 * out clears both the saved user info and the application's in-memory user.
 */
package com.telrevia.callrecord;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrevia.callrecord.base.MainActivity;
import com.telrevia.callrecord.model.ServerRecord;
import com.telrevia.callrecord.util.Defaults;
import com.telrevia.callrecord.util.SettingsManager;
import com.tencent.connect.auth.r;

public class AccountActivity extends MainActivity implements OnClickListener {

	private Button logoutButton;
	private TextView usernameView;
	private TextView backButton;
	private ServerRecord user;
	private int flag = 1;
	private CallApplication app;
	
	/**
	 * Public and static, so it is shared at class level. It is replaced on every onCreate, and the
	 * logout branch of onClick uses it.
	 */
	public static r tencentAuth;
	
	private LinearLayout discussLayout;

	private LinearLayout qqLayout;

	/**
	 * Called from onResume after user is refreshed. A null user means no account is signed in, so
	 * the screen closes instead of showing an empty name. The text shown is the record's uuid.
	 */
	public void updateUsername(){
		if(user == null){
			finish();
		}else{
			usernameView.setText(user.getUuid());
		}
	}
	
	public void initViews() {
		usernameView = (TextView)this.findViewById(R.id.username);
		logoutButton = (Button) findViewById(R.id.loginout);
		logoutButton.setOnClickListener(this);
		
		backButton = (TextView) findViewById(R.id.settings_back_btn);
		backButton.setOnClickListener(this);
		
		discussLayout = (LinearLayout) findViewById(R.id.discuss_layout);
		discussLayout.setOnClickListener(this);
		qqLayout = (LinearLayout) findViewById(R.id.qq_layout);
		qqLayout.setOnClickListener(this);
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.settings_back_btn:
			finish();
			break;
		case R.id.discuss_layout:
			// The URL is built from this app's own package name with the market: scheme. If no
			// installed app handles that scheme, startActivity throws.
			Intent intent = new Intent("android.intent.action.VIEW",Uri.parse("market://details?id=" + getPackageName()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.qq_layout:
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		    // Uses the text-only setText of ClipboardManager. The toast that follows confirms the
		    // copy.
		    cm.setText("100000000");
			Toast.makeText(getApplicationContext(), "已复制到剪切板", Toast.LENGTH_LONG).show();
			break;
		case R.id.loginout:
			// Clears the saved user info and the shared user in CallApplication, then closes the
			// screen. tencentAuth is only assigned in onCreate, so it must have run first.
			tencentAuth.a(getApplicationContext());
			SettingsManager.getInstance().setUserInfo(getApplicationContext(), null);
			app.setUser(null);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		Intent intent = getIntent();
		// flag falls back to 1 when the launching intent carries no such extra.
		flag = intent.getIntExtra("flag", 1);
		
		app = (CallApplication) getApplication();
		// Assigned before initViews, so tencentAuth is already set by the time the logout button
		// can be tapped.
		tencentAuth = r.a(Defaults.tencentAppId, getApplicationContext());
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume rather than once in onCreate, so a change to the shared user
		// made on another screen shows when this one returns.
		user = app.getUser();
		updateUsername();
	}

}
