/*
 * Runs when a started clip plays to its end, or after PlaybackErrorListener returns false. It
 * renames the .mp3 twin back to the record file, then releases the shared player and sets it to
 * null. It resets the ring of the holder captured at click time to the idle play icon. It also
 * clears the record's playing flag so that a later rebind of that row shows it as idle.
 */
package com.telrevia.callrecord;

import android.graphics.BitmapFactory;
import android.media.MediaPlayer;

import com.telrevia.callrecord.model.CallRecord;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	private final CallRecord record;
	private final RecordItemHolder holder;
	final PlayClickListener parent;

	PlaybackCompletionListener(PlayClickListener parent, RecordItemHolder holder, CallRecord record) {
		this.parent = parent;
		this.holder = holder;
		this.record = record;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.parent.adapter.tempFile
				.renameTo(this.parent.adapter.currentFile);
		this.parent.adapter.player.release();
		this.parent.adapter.player = null;

		this.holder.loadingView.stopAnimation();
		this.holder.loadingView.resetProgress();
		this.holder.loadingView.setRingColor(R.color.ringColor);
		this.holder.loadingView.setBitmap(BitmapFactory
				.decodeResource(this.parent.adapter.context
						.getResources(),
						R.drawable.icon_paly));
		this.holder.loadingView.invalidate();
		this.holder.loadingView.setPlay(false);
		this.record.setPlaying(false);
	}
}
