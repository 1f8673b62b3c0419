/*
 * Main screen. It shows record counts and the last backup time, reflects the stored user in the
 * upgrade button, checks for a new version, and handles first-launch and PIN-lock routing.
 * onCreate builds the auth objects, runs the first-launch branch or opens LoginPswActivity, then
 * creates the handler, wires the views, and starts VersionCheckTask plus a delayed message 1 to
 * HomeHandler. onResume refreshes the counts from CallRecordDao and loads the user, from
 * CallApplication or else from saved settings. syncData reuses a saved login and then hands the
 * token to PersonRegisterTask.
 */
package com.telrevia.callrecord;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrevia.callrecord.base.MainActivity;
import com.telrevia.callrecord.db.CallRecordDao;
import com.telrevia.callrecord.dialog.CheckUpdateDialog;
import com.telrevia.callrecord.dialog.SurveyDialog;
import com.telrevia.callrecord.model.ServerRecord;
import com.telrevia.callrecord.util.AppUtils;
import com.telrevia.callrecord.util.Defaults;
import com.telrevia.callrecord.util.MiuiChecker;
import com.telrevia.callrecord.util.SettingsManager;
import com.tencent.connect.auth.r;
import com.tencent.tauth.c;
import com.belsaren.android.asynctask.AsyncTaskTool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HomeActivity extends MainActivity {
	LinearLayout managerLayout;

	// 备份布局
	LinearLayout copyLayout;
	// 设置布局
	LinearLayout settingLayout;
	// 数字textview
	TextView numberText, todayRecordText, copyTimeText;

	RelativeLayout contentLayout;
	CheckUpdateDialog updateDialog;
	private Button upgradeButton;
	private TextView appNameText;
	private CallRecordDao db;
	/**
	 * Set by the first back press. onKeyDown lets a later press through only while this is true.
	 */
	boolean exitPending;
	private Handler handler;
	

	
	r tencentAuth;
	private c tencent;
	
	private ServerRecord user;
	private CallApplication app;
	
	/**
	 * 1 when a ServerRecord is present, 0 otherwise. Only updateUpgradeButton sets it.
	 */
	int accountType = 0;
	
	/**
	 * Blocking HTTP GET that returns the body as text. Each line is joined with the system line
	 * separator, so the result ends with a separator even when the body did not, and an empty body
	 * gives an empty string. Connect timeout is 3000 ms and read timeout 5000 ms. Any failure is
	 * thrown to the caller, and the reader is closed in finally. Android forbids network calls on
	 * the main thread, so callers must run this elsewhere.
	 */
	String fetchText(String txturl, String encoding) throws Exception {
		BufferedReader br = null;
		try {
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, "android");
			HttpParams clientParams = client.getParams();
			HttpConnectionParams.setConnectionTimeout(clientParams, 3000);
			HttpConnectionParams.setSoTimeout(clientParams, 5000);
			HttpGet get = new HttpGet();
			get.setHeader("Content-Type", "text/plain; charset=" + encoding);
			get.setURI(new URI(txturl));
			HttpResponse response = client.execute(get);
			InputStream input = response.getEntity().getContent();
			br = new BufferedReader(new InputStreamReader(input, encoding));
			String line = null;
			StringBuffer sb = new StringBuffer("");
			String newLineString = System.getProperty("line.separator");
			while ((line = br.readLine()) != null) {
				sb.append(line).append(newLineString);
			}
			br.close();
			String pageString = sb.toString();
			System.out.println(pageString + "page");
			return pageString;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * The dialog is created once and reused. show comes before the setters, so the texts and
	 * listener are applied to an already visible dialog. A later call replaces the listener with
	 * one for the new url.
	 */
	final void showUpdateDialog(String versionName, String versionInfo, String url) {
		if (updateDialog == null) {
			updateDialog = new CheckUpdateDialog(HomeActivity.this, R.style.RecordSettingDialog);
		}
		
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.show();
		updateDialog.setTitleText(versionName);
		updateDialog.setContent(versionInfo);
		updateDialog.setButtonListener(new UrlDialogListener(this, url));
	}

	private void playContentAnimation() {
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.round_num_anim);
		contentLayout.setAnimation(animation);
	}

	private void initHandler() {
		if (handler == null) {
			handler = new HomeHandler(this);
		}
	}

	/**
	 * Built fresh on every call, unlike updateDialog. The OK and cancel texts are changed before
	 * CheckUpdateDialogListener is attached.
	 */
	private void showMiuiDialog(){
		CheckUpdateDialog dialog = new CheckUpdateDialog(HomeActivity.this, R.style.RecordSettingDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setTitleText("MIUI系统提醒");
		dialog.setContent("软件检测到您是小米(MIUI)系统, 需要设置后方可正常使用该软件!建议您查看帮助或立即设置。");
		dialog.setOkText("查看帮助");
		dialog.setCancelText("前往设置");
		dialog.setButtonListener(new CheckUpdateDialogListener(this, dialog));
	}

	public void initViews() {
		contentLayout = (RelativeLayout) findViewById(R.id.home_content_layout);
		managerLayout = (LinearLayout) findViewById(R.id.home_manager_layout);
		copyLayout = (LinearLayout) findViewById(R.id.home_copy_layout);
		settingLayout = (LinearLayout) findViewById(R.id.home_setting_layout);
		upgradeButton = (Button) findViewById(R.id.home_upgrade_layout);
		numberText = (TextView) findViewById(R.id.home_number_tv);
		todayRecordText = (TextView)findViewById(R.id.today_record_num);
		copyTimeText = (TextView)findViewById(R.id.menu_copy_time);
		appNameText = (TextView)findViewById(R.id.appname);
		// The version lookup can fail. Any exception is only printed, and the name view then keeps
		// its layout text.
		try {
			appNameText.setText(getResources().getString(R.string.app_name) + AppUtils.getVersionName(getApplicationContext()));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		playContentAnimation();

		settingLayout.setOnClickListener(new HomeSettingsListener(this));
		managerLayout.setOnClickListener(new HomeManagerListener(this));
		copyLayout.setOnClickListener(new HomeBackUpListener(this));
		upgradeButton.setOnClickListener(new HomeAccountListener(this));
		
		
		// The survey dialog opens on each creation while the stored survey turn is 0, and the
		// stored item is passed to it.
		if (SettingsManager.getInstance()
				.getSurveyTurn(getApplicationContext()) == 0) {
			int item = SettingsManager.getInstance().getSurveyItem(
					getApplicationContext());
			new SurveyDialog(HomeActivity.this, R.style.RecordSettingDialog,
					item).show();
		}
	}

	
	/**
	 * A non-null record counts as a senior account; null switches back to the ordinary background.
	 */
	public void updateUpgradeButton(ServerRecord record){
		if(record!=null){
			upgradeButton.setBackgroundResource(R.drawable.account_senior_bg);
			accountType = 1;
		}else{
			upgradeButton.setBackgroundResource(R.drawable.account_ordinary_bg);
			accountType = 0;
		}
	}
	
	/**
	 * The work goes to AsyncTaskTool as PersonRegisterTask, carrying the token and the app's
	 * channel number. PersonRegisterCallback receives the result.
	 */
	public void checkUserInfo(String accessToken){
		
		String channelNo = AppUtils.getChannelNo(getApplicationContext());
		AsyncTaskTool.doAsync(getApplicationContext(), new PersonRegisterTask(this, accessToken, channelNo), new PersonRegisterCallback(this));
	}
	
	public void syncData(){
		
		String accessToken = SettingsManager.getInstance().getAccessToken(getApplicationContext());
		String openId = SettingsManager.getInstance().getOpenId(getApplicationContext());
		String expires_in = SettingsManager.getInstance().getExpiresIn(getApplicationContext());
		long lastTime = SettingsManager.getInstance().getQqLoginLastTime(getApplicationContext());
		// Nothing happens without a saved token. The saved session is reused only while the
		// current time has not passed lastTime, but checkUserInfo runs for any saved token.
		if (accessToken != null) {
			if (System.currentTimeMillis() <= lastTime) {
				// 使用上次保存的授权 登录
				tencent.a(accessToken, expires_in);
				tencent.a(openId);
				HomeTencentListener listener=new HomeTencentListener(this);
				setSuspended(true);
				tencent.a(this, "all", listener);
			}
			
			//检测用户信息
			checkUserInfo(accessToken);
		}
	}
	
	/**
	 * Whatever parseServerRecord returns, null included, becomes both the shared application user
	 * and the button state.
	 */
	public void applyUserJson(String userJson){
		
		user = AppUtils.parseServerRecord(userJson);
		app.setUser(user);
		updateUpgradeButton(user);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		app = (CallApplication) getApplication();
		
		tencentAuth = r.a(Defaults.tencentAppId, this);
		tencent = c.a(Defaults.tencentAppId, this);
		
		// A stored flag of 0 marks the first launch. In that case the MiuiChecker prompt may show,
		// a value is saved, and the flag becomes 1, so this branch runs only until then. On later
		// launches LoginPswActivity opens on top when isPswAegis is set.
		int flag = SettingsManager.getInstance().getRecordSignFlag(getApplicationContext());
		if(flag==0){
			if(MiuiChecker.isMiui()){
				showMiuiDialog();
			}
			
			try {
				// A failure here is only printed; the flag below is set either way.
				SettingsManager.getInstance().setExpiresIn(getApplicationContext(), AppUtils.getPhoneNumber(getApplicationContext()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			SettingsManager.getInstance().setRecordSignFlag(getApplicationContext(), 1);
		}else{
			if(SettingsManager.getInstance().isPswAegis(this)){				
				Intent intent = new Intent();
				intent.setClass(this, LoginPswActivity.class);
				startActivity(intent);
			}
		}
		
		// The handler must exist before anything posts to it; both the delayed message below and
		// onKeyDown use it.
		initHandler();
		initViews();
		
		VersionCheckTask checkTask = new VersionCheckTask(this);
		// The version check starts alongside message 1, which HomeHandler receives after 3000 ms.
		checkTask.execute("");
		if(handler != null){
			handler.sendEmptyMessageDelayed(1, 3000);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// First back press: sets exitPending, queues message 2 for 3000 ms later and shows a
		// toast, consuming the key. A press while exitPending is true goes to the default handling
		// instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (exitPending) {
				return super.onKeyDown(keyCode, event);
			} else {
				exitPending = true;
				handler.sendEmptyMessageDelayed(2, 3000);
				Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT)
						.show();
				return true;
			}
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The DAO is created on the first resume and kept for later ones.
		if (db == null) {
			db = new CallRecordDao(getApplicationContext());
		}
		long count = db.countAllRecords();
		// Spaces pad the count on both sides, so 12 shows as " 12 ".
		numberText.setText(" " + count + " ");

		count = db.countTodayRecords();
		todayRecordText.setText("今天录音" + count + "条");
		String time = SettingsManager.getInstance()
				.getRecordTimeFlag(getApplicationContext());
		// Null or blank text means no backup time has been stored.
		if (time == null || time.trim().length() == 0) {
			copyTimeText.setText("您还未备份");
		}else{
			copyTimeText.setText("备份于" + time);
		}
		
		// The in-memory user takes priority. Only when it is null is the saved JSON parsed, and
		// applyUserJson then writes the result back to CallApplication.
		user = app.getUser();
		if(user==null){
			String userJson = SettingsManager.getInstance().getUserInfo(getApplicationContext());
			applyUserJson(userJson);
		}else{
			updateUpgradeButton(user);
		}
	}
}
