/*
 * Tracks when the app as a whole leaves and re-enters the foreground, and lets an "APP_EXIT"
 * broadcast close the activity. onStop asks the ActivityManager whether the app's process is still
 * foreground; if not, and suspended is false, it clears inForeground and stores the current time
 * through SettingsManager. A later onResume that finds inForeground false calls
 * AppUtils.onAppForeground and sets the flag back. onCreate registers an ExitReceiver that
 * onDestroy unregisters, so each instance pairs one registration with one removal.
 */
package com.telrevia.callrecord.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import cn.jpush.android.b.f;

import com.telrevia.callrecord.util.AppUtils;
import com.telrevia.callrecord.util.SettingsManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

public class MainActivity extends Activity {

    /**
     * Holds the most recently created instance of this class, overwritten by each onCreate.
     */
    public static Context appContext = null;

    private ExitReceiver exitReceiver;

    /**
     * Starts true so the first onResume is not taken as a return from background; only onStop sets
     * it false.
     */
    private boolean inForeground = true;

    /**
     * While true, onStop and onResume both skip their background and foreground handling, so no
     * time is stored and no return is reported.
     */
    private boolean suspended = false;

    /**
     * 显示toast消息
     *
     * @param context
     * @param message
     */
    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 供其他Activity设置为不做前后台切换检查
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /**
     * 判断APP是否在前台
     *
     * @return 在前台返回 ture ，反之
     */
    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = this.getApplicationContext().getPackageName();
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        // Only the process whose name equals the package name counts, and only at
        // IMPORTANCE_FOREGROUND; a null process list or no match gives false.
        for (RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保存当前Activity到appContext变量
        appContext = MainActivity.this;

        // 注册广播接收器
        exitReceiver = new ExitReceiver(this);
        IntentFilter intentFilter = new IntentFilter("APP_EXIT");
        registerReceiver(exitReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 取消注册广播接收器
        unregisterReceiver(exitReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        f.c(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        f.b(this);
        MobclickAgent.onResume(this);
        // 从后台返回前台
        if (!inForeground && !suspended) {
            inForeground = true;
            System.out.println("进入前台...");
            AppUtils.onAppForeground(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reset first so a stop while the process is still foreground leaves no background state
        // for the next onResume to act on.
        inForeground = true;
        // 切换到后台记录时间
        if (!isAppInForeground() && !suspended) {
            inForeground = false;
            System.out.println("进入后台...");
            SettingsManager.getInstance().setLoginOutTime(this.getApplicationContext(), new Date().getTime());
        }
    }
}
