package com.telrevia.callrecord;

import android.widget.Toast;

import com.tencent.d.i;
import com.tencent.tauth.d;

/**
 * Every callback returns early once the activity is finishing, so no dialog or adapter is touched
 * after close; the end of the upload still gives the file its name back.
 */
class UploadCallback implements i {
	final ManagerActivity activity;

	UploadCallback(ManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void c() {
		if (this.activity.isFinishing()) {
			return;
		}
		this.activity.handler.sendEmptyMessageDelayed(1, 1000L);
	}

	@Override
	public void a(d error) {
		end();
		if (this.activity.isFinishing()) {
			return;
		}
		this.activity.progressDialog.setMessage("上传错误");
		this.activity.progressDialog.stopProgress();
	}

	@Override
	public void a() {
		end();
		if (this.activity.isFinishing()) {
			return;
		}
		// Database mark, in-memory mark and adapter refresh all set upload mark 1, so the row icon
		// and the already-backed-up check agree.
		this.activity.dao.updateUploadMark(this.activity.currentRecord.getId(), 1);
		this.activity.progressDialog.setProgress(100);
		this.activity.progressDialog.setMessage("100%");
		this.activity.currentRecord.setUploadMark(1);
		this.activity.adapter.notifyDataSetChanged();

		this.activity.progressDialog.stopProgress();
		this.activity.progressDialog.dismiss();
		Toast.makeText(this.activity, "文件成功上传，打开微云客户端即可查看", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The upload is over, done or failed: the progress ticks stop and the file takes its own name
	 * back.
	 */
	private void end() {
		this.activity.handler.removeMessages(1);
		RestoreRecordsTask.restore(this.activity.currentRecord);
	}

	@Override
	public void b() {
		if (this.activity.isFinishing()) {
			return;
		}
		this.activity.progressDialog.startProgress();
	}

	@Override
	public void a(int percent) {
		if (this.activity.isFinishing()) {
			return;
		}
		this.activity.progressDialog.setProgress(percent);
	}
}
