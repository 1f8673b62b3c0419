/*
 * Starts or stops playback for one list row. All play state lives in the adapter: a single
 * MediaPlayer, the record file, its .mp3 twin, the playing position and the playing ring view, so
 * starting one row first stops whatever else was playing. While a record plays, its file is
 * renamed to its base name plus .mp3 and is played from there. The stop branch, the completion and
 * error listeners and a failed prepare each rename the file back.
 */
package com.telrevia.callrecord;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.telrevia.callrecord.model.CallRecord;
import com.telrevia.callrecord.util.AppUtils;
import com.telrevia.callrecord.widget.LoadingCircleView;

import java.io.File;

class PlayClickListener implements View.OnClickListener {
	private final RecordItemHolder holder;
	private final CallRecord record;
	private final int position;
	final RecordAdapter adapter;

	PlayClickListener(RecordAdapter adapter, RecordItemHolder holder, CallRecord record, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.record = record;
		this.position = position;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onClick(View v) {
		System.out.println("==================播放状态=========="
				+ this.holder.loadingView.isPlaying());
		// The ring view's own play flag chooses the branch: when the flag is set, this row is
		// playing and the click stops it.
		if (this.holder.loadingView.isPlaying()) {
			// The player is stopped and released only while it is still playing; otherwise the
			// adapter keeps it until the next start releases it.
			if ((this.adapter.player != null)
					&& (this.adapter.player.isPlaying())) {
				this.adapter.player.stop();
				this.adapter.player.release();
				this.adapter.player = null;
			}
			this.holder.loadingView.stopAnimation();
			this.holder.loadingView.resetProgress();
			this.holder.loadingView.setRingColor(R.color.ringColor);
			this.holder.loadingView.setBitmap(BitmapFactory
					.decodeResource(this.adapter.context.getResources(),
							R.drawable.icon_paly));
			this.holder.loadingView.invalidate();
			this.holder.loadingView.setPlay(false);
			this.record.setPlaying(false);
			if (this.adapter.currentFile != null
					&& this.adapter.tempFile != null)
				this.adapter.tempFile
						.renameTo(this.adapter.currentFile);
			System.out.println("==================播放111状态=========="
					+ this.holder.loadingView.isPlaying());
		} else {
			// A player left over from an earlier click belongs to the row held in playingView.
			// That player is released, and that row's ring and its record flag are reset before a
			// new player is made.
			if (this.adapter.player != null) {
				if (this.adapter.player.isPlaying()) {
					this.adapter.player.stop();
				}
				this.adapter.player.release();
				this.adapter.player = null;
				this.adapter.playingView.setRingColor(R.color.ringColor);
				this.adapter.playingView
						.stopAnimation();
				this.adapter.playingView.setBitmap(BitmapFactory
						.decodeResource(
								this.adapter.context
										.getResources(),
								R.drawable.icon_paly));
				this.adapter.playingView
						.invalidate();
				this.adapter.playingView.setPlay(false);
				// A value of -1 means no row has played yet; the size check covers records deleted
				// since then.
				if ((this.adapter.playingPosition != -1)
						&& (this.adapter.records
								.size() > this.adapter.playingPosition)) {
					this.adapter.records.get(this.adapter.playingPosition)
							.setPlaying(false);
				}
				if (this.adapter.currentFile != null
						&& this.adapter.tempFile != null) {
					this.adapter.tempFile
							.renameTo(this.adapter.currentFile);
				}
			}
			this.holder.loadingView.resetProgress();
			this.adapter.player = new MediaPlayer();
			String currentFilePath = AppUtils.getRecordDir() + "/" + this.record.getFilePath();
			this.adapter.currentFile = new File(
					currentFilePath);
			// The twin file sits in the record directory; for example, a record whose base name is
			// x plays from x.mp3.
			this.adapter.tempFile = new File(AppUtils.getRecordDir() + "/"
					+ AppUtils.getFileBaseName(this.adapter.currentFile.getName()) + ".mp3");
			// If the original is missing but the .mp3 exists, that file is played as is. If both
			// are missing, it toasts, releases the new player and returns before playingPosition
			// changes.
			if (!this.adapter.currentFile.exists()) {
				if (!this.adapter.tempFile.exists()) {
					Toast.makeText(this.adapter.context,
							"文件不存在", Toast.LENGTH_SHORT)
							.show();
					this.adapter.player.release();
					this.adapter.player = null;
					return;
				}
			} else {
				this.adapter.currentFile
						.renameTo(this.adapter.tempFile);
			}
			// A failure in setDataSource or in prepare lands in the catch block below.
			try {
				this.adapter.player
						.setDataSource(this.adapter.tempFile
								.getAbsolutePath());
				this.adapter.player.prepare();
				this.adapter.player
						.setOnCompletionListener(new PlaybackCompletionListener(this, this.holder, this.record));
				this.adapter.player
						.setOnErrorListener(new PlaybackErrorListener(this));
			} catch (Exception e) {
				e.printStackTrace();
				// Unplayable: release the player and give the file its own name back.
				this.adapter.player.release();
				this.adapter.player = null;
				this.adapter.tempFile.renameTo(this.adapter.currentFile);
				return;
			}

			// Converts milliseconds to whole seconds for the ring's maximum; for example, 45500 ms
			// gives 45.
			int duration = this.adapter.player.getDuration() / 1000;
			this.holder.loadingView.setMax(duration);

			this.adapter.player
					.setOnPreparedListener(new PlaybackPreparedListener(this, this.holder, this.record));

			// When there is no user, or the user's phone is not a saved number, a clip longer than
			// 30 s starts PlaybackHandler's one-second ticks. A 31 s clip starts them and a 30 s
			// clip does not.
			if (((this.adapter.app.getUser() == null) || (!AppUtils
					.isSavedNumber(this.adapter.app.getUser()
							.getPhone())))
					&& (duration > 30)) {
				this.adapter.playbackHandler
						.sendEmptyMessageDelayed(1, 1000L);
			}
		}
		// Recorded on both start and stop; the two early returns leave the previous row in place.
		this.adapter.playingPosition = this.position;
		// The listener is only attached to a row's ring view in getView, so this cast holds.
		this.adapter.playingView = (LoadingCircleView) v;
	}
}
