/*
 * Shows a fixed four-step guide, in Chinese, naming the privacy-monitor permissions, autostart,
 * overlay permission and cleanup whitelist that a phone security app must allow so calls can be
 * recorded in the background.
 */
package com.telrevia.callrecord;

import android.os.Bundle;
import android.widget.TextView;

import com.telrevia.callrecord.base.MainActivity;

/**
 * Guide for 360手机卫士: which of its settings let the app record calls in the background.
 */
public class QihuHelpActivity extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because the title, text and back button below are all
		// looked up in activity_guide.
		setContentView(R.layout.activity_guide);
		((TextView) findViewById(R.id.guide_title)).setText("360手机卫士设置指南");
		((TextView) findViewById(R.id.guide_text)).setText(
				"1. 打开“360手机卫士”,进入“安全防护”→“隐私行为监控”(或“软件权限管理”),找到“通话录音”,将“通话录音”、“读取通话记录”和“监听电话状态”设为允许。\n\n"
				+ "2. 在“360手机卫士”→“开机加速”(或“自启动管理”)中,允许“通话录音”开机自启动,以便来电时能自动开始录音。\n\n"
				+ "3. 在“软件权限管理”中允许“通话录音”显示悬浮窗,通话结束后才能弹出保存窗口。\n\n"
				+ "4. 在“手机加速”的白名单中加入“通话录音”,避免一键清理时被关闭。");
		findViewById(R.id.guide_back_btn).setOnClickListener(new GuideBackListener(this));
	}
}
