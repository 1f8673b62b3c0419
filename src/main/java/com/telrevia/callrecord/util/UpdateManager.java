/*
 * Runs an app update: showUpdate opens a progress dialog that outside touches cannot dismiss,
 * wires its cancel button and starts DownloadThread. That thread shares savePath, progress,
 * cancelled, dialog and handler with this class, and its finish message leads to installApk
 * opening the saved file with the package installer.
 */
package com.telrevia.callrecord.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.telrevia.callrecord.R;
import com.telrevia.callrecord.dialog.DownloadAppDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 更新管理工具类 
 */
public class UpdateManager {
	/* 下载中 */
	static final int DOWNLOAD = 1;
	/* 下载结束 */
	static final int DOWNLOAD_FINISH = 2;
	/* 下载保存路径 */
	String savePath;
	/* 记录进度条数量 */
	int progress;
	/* 是否取消更新 */
	boolean cancelled = false;

	/**
	 * The no-argument Handler binds to the looper of the constructing thread, so UpdateManager
	 * must be created on a thread with a looper, normally the main thread.
	 */
	Handler handler = new UpdateHandler(this);
	Context context;
	DownloadAppDialog dialog;
	/**
	 * 下载链接的参数
	 */
	HashMap<String, String> params;


    public UpdateManager(Context context, Map<String, String> params) {
        this.context = context;
        // The cast requires params to be a HashMap; any other Map type throws ClassCastException
        // here.
        this.params = (HashMap<String, String>) params;
    }


	private void startDownload() {
		new DownloadThread(this).start();
	}

	final void installApk() {
		File apkfile = new File(savePath, "update_app");
		// Returns without action when the download never created the file.
		if (!apkfile.exists()) {
			return;
		}

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}

	public void showUpdate() {
		if (dialog == null) {
			dialog = new DownloadAppDialog(context,
					R.style.RecordSettingDialog);
		}

		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		dialog.setCancelListener(new UpdateCancelListener(this));

		startDownload();
	}
}
