/*
 * Shows setup guides. Three layouts open their guides through their own click listeners, and the
 * back text view gets HelpCloseListener. All wiring happens in initViews, which looks up views in
 * activity_help and so must run after setContentView.
 */
package com.telrevia.callrecord;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevia.callrecord.base.MainActivity;

public class HelpActivity extends MainActivity {
	LinearLayout qihuGuideLayout;
	LinearLayout miuiGuideLayout;
	LinearLayout qingchengGuideLayout;
	TextView backButton;

	private void initViews() {
		backButton = (TextView) findViewById(R.id.help_back_btn);
		qihuGuideLayout = (LinearLayout) findViewById(R.id.qihu_guide_layout);
		qihuGuideLayout.setOnClickListener(new HelpQihuClickListener(this));

		miuiGuideLayout = (LinearLayout) findViewById(R.id.miui_guide_layout);
		miuiGuideLayout.setOnClickListener(new HelpMiuiClickListener(this));

		qingchengGuideLayout = (LinearLayout) findViewById(R.id.qingcheng_guide_layout);
		qingchengGuideLayout.setOnClickListener(new HelpQingchengListener(this));
		backButton.setOnClickListener(new HelpCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_help);
		initViews();
	}

}
