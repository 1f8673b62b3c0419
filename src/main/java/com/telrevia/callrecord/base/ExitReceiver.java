/*
 * Finishes the MainActivity it was built with when a broadcast with action "APP_EXIT" arrives;
 * MainActivity registers it in onCreate and unregisters it in onDestroy.
 */
package com.telrevia.callrecord.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ExitReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public ExitReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("APP_EXIT")) {
            activity.finish();
        }
    }
}
