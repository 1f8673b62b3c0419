/*
 * On a player error it renames the .mp3 twin back to the record file. Returning false makes
 * MediaPlayer then call the completion listener, which releases the player and resets the row.
 */
package com.telrevia.callrecord;

import android.media.MediaPlayer;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
	final PlayClickListener parent;

	PlaybackErrorListener(PlayClickListener parent) {
		this.parent = parent;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (this.parent.adapter.currentFile != null
				&& this.parent.adapter.tempFile != null)
			this.parent.adapter.tempFile
					.renameTo(this.parent.adapter.currentFile);
		return false;
	}
}
