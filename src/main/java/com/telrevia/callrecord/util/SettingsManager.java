/*
 * Wraps one private SharedPreferences file named "settings" behind a lazily created singleton,
 * with a getter and setter pair for each stored value. Every method reopens the file from the
 * given Context. Every setter saves with commit and ignores its success flag. Getters fall back to
 * fixed defaults when a key is absent: 0 for ints and longs, null for most strings, and true or
 * false depending on the flag.
 */
package com.telrevia.callrecord.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置文件管理类
 */
public class SettingsManager {

    private static SettingsManager instance = null;

    private SettingsManager() {

    }

    /**
     * The instance holds no state of its own, so all values live in the preferences file and every
     * caller reads the same data.
     */
    public static SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

	/**
	 * 获取通话记录录制方式
	 */
	public int getRecordType(Context context) {
		// record_type reads 0 until setRecordType stores a value.
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		return prefs.getInt("record_type", 0);
	}

	/**
	 * 设置通话记录录制方式
	 */
	public void setRecordType(Context context, int recordType) {
		// commit blocks until the value is written to disk, so a caller on the main thread waits
		// for the file write.
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("record_type", recordType);
		editor.commit();
	}

	/**
	 * 获取录音途径类型
	 */
	public int getRecordWayType(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// record_way_type is a separate key from record_type and also defaults to 0.
		return prefs.getInt("record_way_type", 0);
	}

	/**
	 * 设置录音途径类型
	 */
	public void setRecordWayType(Context context, int recordWayType) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("record_way_type", recordWayType);
		editor.commit();
	}
	
	/**
	 * 是否新消息提醒
	 * 
	 * @return 提醒：true/不提醒：false
	 */
	public boolean isRecordNotice(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Defaults to true, so reminders are on until setRecordNotice(false) is stored; this key
		// is distinct from NOTIFY_RECORD, which getNotifyRecord uses.
		return prefs.getBoolean("record_notice", true);
	}

	/**
	 * 设置新消息提醒
	 */
	public void setRecordNotice(Context context, boolean notice) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("record_notice", notice);
		editor.commit();
	}
	
	/**
	 * 获取录音时间标志
	 */
	public String getRecordTimeFlag(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Returns null when no time flag was stored, so callers must handle null.
		return prefs.getString("RECORD_TIME_FLAG", null);
	}

	/**
	 * 设置录音时间标志
	 */
	public void setRecordTimeFlag(Context context, String recordTimeFlag) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Passing null is treated by SharedPreferences like removing the key, so the getter then
		// returns null.
		editor.putString("RECORD_TIME_FLAG", recordTimeFlag);
		editor.commit();
	}
	
	/**
	 * 获取录音标记
	 */
	public int getRecordSignFlag(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// RECORD_SIGN_FLAG holds an int that reads 0 until setRecordSignFlag stores another value.
		return prefs.getInt("RECORD_SIGN_FLAG", 0);
	}

	/**
	 * 设置录音标记
	 */
	public void setRecordSignFlag(Context context, int recordSignFlag) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("RECORD_SIGN_FLAG", recordSignFlag);
		editor.commit();
	}
	
	/**
	 * 获取退出登录时间
	 */
	public long getRecordLoginOutTime(Context context) {
		// Pairs with setLoginOutTime through the shared RECORD_LOGIN_OUT_TIME key; 0 means no time
		// was ever stored.
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		return prefs.getLong("RECORD_LOGIN_OUT_TIME", 0);
	}

	/**
	 * 设置退出登录时间
	 */
	public void setLoginOutTime(Context context, long loginOutTime) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("RECORD_LOGIN_OUT_TIME", loginOutTime);
		editor.commit();
	}
    
	/**
	 * 获取Access_token
	 */
	public String getAccessToken(Context context) {
		// Token, open id and expiry are stored under separate string keys, each null until set, so
		// saving one leaves the others unchanged.
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		return prefs.getString("ACCESS_TOKEN", null);
	}

	/**
	 * 设置Access_token
	 */
	public void setAccessToken(Context context, String access_token) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("ACCESS_TOKEN", access_token);
		editor.commit();
	}

	/**
	 * 获取OpenId
	 */
	public String getOpenId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		return prefs.getString("OPENID", null);
	}

	/**
	 * 设置OpenId
	 */
	public void setOpenId(Context context, String openId) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("OPENID", openId);
		editor.commit();
	}

	/**
	 * 获取ExpiresIn
	 */
	public String getExpiresIn(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// The expiry is kept as a string, not a number, and any conversion is left to the caller.
		return prefs.getString("EXPIRESIN", null);
	}

	/**
	 * 设置ExpiresIn
	 */
	public void setExpiresIn(Context context, String expiresIn) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("EXPIRESIN", expiresIn);
		editor.commit();
	}

	/**
	 * 获取QqLoginLastTime
	 */
	public long getQqLoginLastTime(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Returns 0 when no login time was stored; the unit is whatever the caller passed to
		// setQqLoginLastTime.
		return prefs.getLong("QQLOGINLASTTIME", 0);
	}

	/**
	 * 设置QqLoginLastTime
	 */
	public void setQqLoginLastTime(Context context, long lastTime) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("QQLOGINLASTTIME", lastTime);
		editor.commit();
	}

	/**
	 * 获取UserInfo
	 */
	public String getUserInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// UserInfo is stored as one opaque string and is null until set.
		return prefs.getString("USERINFO", null);
	}

	/**
	 * 设置UserInfo
	 */
	public void setUserInfo(Context context, String userInfo) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("USERINFO", userInfo);
		editor.commit();
	}
	
	/**
	 * 获取flag
	 */
	public boolean getFlag(Context context, String type, boolean defaultv) {
		// type is used directly as the preference key, so it shares the namespace of every other
		// key in this file; reading a key that holds a non-boolean value makes getBoolean throw
		// ClassCastException.
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		return prefs.getBoolean(type, defaultv);
	}

	/**
	 * 设置flag
	 */
	public void setFlag(Context context, String type, boolean value) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// A type equal to another key in this file, such as record_notice, overwrites that
		// setting.
		editor.putBoolean(type, value);
		editor.commit();
	}

	/**
	 * 设置SurveyTurn
	 */
	public void setSurveyTurn(Context context, int surveyTurn) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// SurveySubmitListener sets this to 1 after a survey is submitted.
		editor.putInt("survey_turn", surveyTurn);
		editor.commit();
	}

	/**
	 * 获取SurveyTurn
	 */
	public int getSurveyTurn(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Reads 0 until setSurveyTurn has stored a value.
		return prefs.getInt("survey_turn", 0);
	}
	
	/**
	 * 设置SurveyItem
	 */
	public void setSurveyItem(Context context, int surveyItem) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Stores the dialog's selected index as given; no range check is done here.
		editor.putInt("survey_item", surveyItem);
		editor.commit();
	}
	
	/**
	 * 获取SurveyItem
	 */
	public int getSurveyItem(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Returns 0 when unset, which cannot be told apart from a stored index of 0.
		return prefs.getInt("survey_item", 0);
	}
	
	/**
	 * 设置私密模式密码
	 */
	public void setPassword(Context context, String password) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("password", password);
		// Stores the string exactly as passed, with no transformation here.
		editor.commit();
	}
	
	/**
	 * 获取私密模式密码
	 * 
	 * @return 私密模式密码
	 */
	public String getPassword(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Unlike the other string getters, this one returns an empty string rather than null when
		// no password is set, so callers can use length or equals without a null check.
		return prefs.getString("password", "");
	}
	
	/**
	 * 获取psw_aegis标识
	 */
	public boolean isPswAegis(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Defaults to false when unset.
		return prefs.getBoolean("psw_aegis", false);
	}

	/**
	 * 设置psw_aegis标识
	 */
	public void setPswAegis(Context context, boolean pswAegis) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("psw_aegis", pswAegis);
		editor.commit();
	}
	
	/**
	 * 是否Wifi自动备份录音文件
	 * 
	 * @return 自动备份录音文件：true/不自动备份录音文件：false
	 */
	public boolean isWifiCopy(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Defaults to true, so Wifi backup counts as enabled until explicitly turned off.
		return prefs.getBoolean("wifi_copy", true);
	}

	/**
	 * 设置Wifi自动备份录音文件
	 */
	public void setWifiCopy(Context context, boolean wifiCopy) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("wifi_copy", wifiCopy);
		editor.commit();
	}
	
	/**
	 * 获取新消息提示的标识
	 * 
	 * @return true=提示，false=没提示
	 */
	public boolean getNotifyRecord(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Defaults to true; NOTIFY_RECORD is stored independently of record_notice, so the two
		// flags can disagree.
		return prefs.getBoolean("NOTIFY_RECORD", true);
	}
	
	/**
	 * 设置新消息提示的标识
	 */
	public void setNotifyRecord(Context context, boolean notifyedOrNot) {
		SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("NOTIFY_RECORD", notifyedOrNot);
		editor.commit();
	}
}
