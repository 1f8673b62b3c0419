/*
 * Handles the name list passed to h.a by toasting how many names it holds; a null list counts as
 * zero, and three names show "云端共有3个文件".
 */
package com.telrevia.callrecord;

import android.widget.Toast;

import com.tencent.d.h;

import java.util.List;

class FileListCallback implements h {
	final BackUpActivity activity;

	FileListCallback(BackUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(List<String> names) {
		int count = names == null ? 0 : names.size();
		Toast.makeText(activity.getApplicationContext(), "云端共有" + count + "个文件", Toast.LENGTH_SHORT).show();
	}
}
