package com.telrevia.callrecord.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.belsaren.android.util.StringUtil;
import com.telrevia.callrecord.CallApplication;
import com.telrevia.callrecord.HomeActivity;
import com.telrevia.callrecord.LoginPswActivity;
import com.telrevia.callrecord.base.MainActivity;
import com.telrevia.callrecord.base.NotificationHelper;
import com.telrevia.callrecord.model.ServerRecord;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 公共工具方法
 */
public class AppUtils {

	/**
	 * Id of the ongoing notification; MainActionListener cancels the same id.
	 */
	private static final int NOTIFICATION_ID = 0;

	/**
	 * 录音文件目录; a record's filePath is a file name inside it.
	 */
	public static String getRecordDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/CallRecord";
	}

	/**
	 * "a.amr" gives "a"; a name without a dot is returned as it is.
	 */
	public static String getFileBaseName(String name) {
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	public static int dp2px(float dp, Context context) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	/**
	 * 列表中显示的开始时间
	 */
	public static String formatDate(Context context, long time) {
		return format("MM-dd HH:mm", time);
	}

	/**
	 * 详情中显示的完整时间
	 */
	public static String formatTime(Context context, long time, boolean withSeconds) {
		return format(withSeconds ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm", time);
	}

	/**
	 * 通话时长, e.g. 125 s gives "02:05" and 3725 s gives "1:02:05".
	 */
	public static String formatDuration(long startTime, long endTime) {
		long seconds = Math.max(0, (endTime - startTime) / 1000);
		long hours = seconds / 3600;
		String minSec = String.format(Locale.CHINA, "%02d:%02d", seconds % 3600 / 60, seconds % 60);
		return hours > 0 ? hours + ":" + minSec : minSec;
	}

	/**
	 * 当前时间, saved as the last backup time.
	 */
	public static String getTimeFlag() {
		return format("yyyy-MM-dd HH:mm", System.currentTimeMillis());
	}

	public static long getTodayStartTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	public static String getVersionName(Context context) throws Exception {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}

	/**
	 * 渠道号, the UMENG_CHANNEL meta-data; null when it is missing.
	 */
	public static String getChannelNo(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 本机号码; null or "" when the SIM does not tell it.
	 */
	public static String getPhoneNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}

	/**
	 * True when the phone is non-empty and is this device's own number.
	 */
	public static boolean isSavedNumber(String phone) {
		if (phone == null || phone.length() == 0) {
			return false;
		}
		return phone.equals(getPhoneNumber(CallApplication.getAppContext()));
	}

	/**
	 * Null for null or malformed text, and for a user without uuid.
	 */
	public static ServerRecord parseServerRecord(String json) {
		JSONObject object = json == null ? null : StringUtil.String2Json(json);
		if (object == null || object.optString("uuid").length() == 0) {
			return null;
		}
		ServerRecord record = new ServerRecord();
		record.setUuid(object.optString("uuid"));
		record.setState(object.optInt("state"));
		record.setPhone(object.optString("phone"));
		record.setUrl(object.optString("url"));
		record.setDownloadUrl(object.optString("downloadUrl"));
		return record;
	}

	/**
	 * 常驻通知栏, opening the home screen.
	 */
	public static void showNotification(Context context, String title, String body) {
		new NotificationHelper(context).showNotification(NOTIFICATION_ID, title, body, HomeActivity.class);
	}

	public static void cancelNotification(Context context) {
		new NotificationHelper(context).cancelNotification(NOTIFICATION_ID);
	}

	/**
	 * 从后台返回前台: the PIN gate comes first while the lock is on, unless the gate itself is back.
	 */
	public static void onAppForeground(MainActivity activity) {
		if (!(activity instanceof LoginPswActivity) && SettingsManager.getInstance().isPswAegis(activity)) {
			Intent intent = new Intent(activity, LoginPswActivity.class);
			activity.startActivity(intent);
		}
	}
}
