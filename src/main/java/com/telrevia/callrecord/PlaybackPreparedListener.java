/*
 * Once the player is prepared, starts playback, marks the ring view as playing and starts its
 * animation. It also sets the record's playing flag, which RecordAdapter.getView reads to restore
 * the animation on rebind.
 */
package com.telrevia.callrecord;

import android.media.MediaPlayer;

import com.telrevia.callrecord.model.CallRecord;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
	private final CallRecord record;
	private final RecordItemHolder holder;
	final PlayClickListener parent;

	PlaybackPreparedListener(PlayClickListener parent, RecordItemHolder holder, CallRecord record) {
		this.parent = parent;
		this.holder = holder;
		this.record = record;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		this.holder.loadingView.setPlay(true);
		this.holder.loadingView.startAnimation();
		this.record.setPlaying(true);
	}
}
