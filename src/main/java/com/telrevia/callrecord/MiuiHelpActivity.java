/*
 * Reuses the activity_guide layout, filling its title and text with four setting steps, and closes
 * through GuideBackListener.
 */
package com.telrevia.callrecord;

import android.os.Bundle;
import android.widget.TextView;

import com.telrevia.callrecord.base.MainActivity;

/**
 * Guide for MIUI: which system settings let the app record calls in the background.
 */
public class MiuiHelpActivity extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		((TextView) findViewById(R.id.guide_title)).setText("MIUI设置指南");
		((TextView) findViewById(R.id.guide_text)).setText(
				"1. 打开系统“安全中心”,进入“授权管理”→“应用权限管理”,找到“通话录音”,将“通话录音”、“读取通话记录”和“电话”权限设为允许。\n\n"
				+ "2. 在“安全中心”→“授权管理”→“自启动管理”中,打开“通话录音”的自启动开关,以便来电时能自动开始录音。\n\n"
				+ "3. 在“设置”→“其他应用管理”中找到“通话录音”,进入“权限管理”,打开“显示悬浮窗”,通话结束后才能弹出保存窗口。\n\n"
				+ "4. 在“神隐模式”或“省电策略”中将“通话录音”设为“无限制”,避免后台被关闭。");
		findViewById(R.id.guide_back_btn).setOnClickListener(new GuideBackListener(this));
	}
}
