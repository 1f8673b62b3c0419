/*
 * Keeps a one-second message loop going while the shared player is playing. Each message re-posts
 * message 1, whatever its what value, and the loop ends once the player is null or stopped.
 */
package com.telrevia.callrecord;

import android.os.Handler;
import android.os.Message;

class PlaybackHandler extends Handler {
	final RecordAdapter adapter;
	PlaybackHandler(RecordAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (this.adapter.player != null && this.adapter.player.isPlaying()) {
			this.adapter.playbackHandler.sendEmptyMessageDelayed(1,1000L);
		}
	}
}
