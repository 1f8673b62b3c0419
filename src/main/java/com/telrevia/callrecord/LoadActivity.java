/*
 * Splash screen. It calls cn.jpush.android.b.f.a twice and shows a running notification unless
 * SOFT_ALWAYS_NOTIFICATION is off (it defaults to on). It then fades load_layout in from half
 * opacity over 1500 ms. SplashAnimationListener receives the animation's events.
 */
package com.telrevia.callrecord;

import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.telrevia.callrecord.base.MainActivity;
import com.telrevia.callrecord.util.AppUtils;
import com.telrevia.callrecord.util.SettingsManager;

public class LoadActivity extends MainActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		cn.jpush.android.b.f.a(false);
		cn.jpush.android.b.f.a(LoadActivity.this);
		if (SettingsManager.getInstance().getFlag(this, "SOFT_ALWAYS_NOTIFICATION", true)) {
			AppUtils.showNotification(getApplicationContext(), "嘟嘟通话录音", "运行中……");
		}
		setContentView(R.layout.activity_load);
		LinearLayout llayout = (LinearLayout) findViewById(R.id.load_layout);
		AlphaAnimation aaAnimation = new AlphaAnimation(0.5f, 1.0f); // 渐隐渐现的动画
		aaAnimation.setFillBefore(true); // 动画开始前应用起始状态
		aaAnimation.setDuration(1500); // 设置动画时间
		llayout.startAnimation(aaAnimation);
		// Attached right after startAnimation, which only schedules the animation, so the listener
		// is in place before the first frame runs.
		aaAnimation.setAnimationListener(new SplashAnimationListener(this));
	}
}
