/*
 * Holds process-wide state: a static application context for code that has none, and the signed-in
 * ServerRecord that the activities share. It also raises a save-or-discard prompt after a
 * recording. showSaveDialog adds a small window straight to the WindowManager, then hands the
 * record, the window manager and the view to SaveRecordListener and DeleteRecordClickListener.
 */
package com.telrevia.callrecord;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telrevia.callrecord.db.CallRecordDao;
import com.telrevia.callrecord.model.CallRecord;
import com.telrevia.callrecord.model.ServerRecord;

public class CallApplication extends Application {
	
	/**
	 * Set in onCreate, so getAppContext returns null before the application has been created.
	 */
	private static Context appContext;

	public static Context getAppContext() {
		return appContext;
	}

	final void saveRecordToDb(CallRecord record) {
		// A new DAO is built for each save. The inserted row id is only logged, not returned.
		CallRecordDao db = new CallRecordDao(getApplicationContext());
		long row = db.insertRecord(record);
		Log.e("保存录音 保存数据库", "row=" + row);
	}

	/**
	 * Adds 0.5 before the int cast to round to the nearest pixel. For example, 271dp at density
	 * 1.5 gives 406.5 + 0.5 = 407.
	 */
	public int dp2px(float dp) {
		final float scale = this.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	public void showSaveDialog(final CallRecord record) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View content = inflater.inflate(R.layout.record_save, null);
		final WindowManager mWindowManager = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Uses the system window type TYPE_PRIORITY_PHONE instead of an activity token. This is
		// what lets the Application itself add a window.
		params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		params.width = dp2px(271);
		params.height = dp2px(120);
		params.x = 0;
		params.y = 0;
		params.format = PixelFormat.RGBA_8888;

		mWindowManager.addView(content, params);
		
		TextView tx = (TextView) content.findViewById(R.id.title);
		tx.setText("录音已经完成是否保存?");
		content.findViewById(R.id.ok).setOnClickListener(new SaveRecordListener(this, record, mWindowManager, content));
		content.findViewById(R.id.cancel).setOnClickListener(new DeleteRecordClickListener(this, record, mWindowManager, content));
	}

	private ServerRecord user;
	
	public void setUser(ServerRecord user) {
		this.user = user;
	}

	public ServerRecord getUser() {
		return user;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}
}
