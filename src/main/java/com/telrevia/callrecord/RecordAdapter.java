/*
 * Binds the manager screen's list of call records to recycled row views. It also holds the
 * playback state that PlayClickListener and the player listeners share: the single MediaPlayer,
 * the record file and its .mp3 twin, and which row and ring view are playing. Each bind shows the
 * name, number, start time, talk time, call mode and upload mark. It restores a playing ring from
 * the record's flag and attaches new play and delete listeners that carry the row's position.
 * Batch mode only shows or hides the per-row delete buttons.
 */
package com.telrevia.callrecord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevia.callrecord.model.CallRecord;
import com.telrevia.callrecord.util.AppUtils;
import com.telrevia.callrecord.widget.LoadingCircleView;

import java.io.File;
import java.util.List;

@SuppressLint("ResourceAsColor")
class RecordAdapter extends BaseAdapter {
	final ManagerActivity activity;
	/**
	 * The constructor casts context to ManagerActivity, so passing any other Context throws a
	 * ClassCastException.
	 */
	Context context;
	private ManagerActivity managerActivity;
	List<CallRecord> records;
	CallApplication app;
	private boolean batchMode = false;

	MediaPlayer player;
	File currentFile;
	File tempFile;
	/**
	 * A value of -1 means no row has played yet.
	 */
	int playingPosition = -1;
	LoadingCircleView playingView;
	/**
	 * Bound to the looper of the thread that constructs the adapter; PlayClickListener sends it
	 * message 1 to start the one-second ticks.
	 */
	Handler playbackHandler = new PlaybackHandler(this);

	public RecordAdapter(ManagerActivity activity, Context context, List records, CallApplication app) {
		this.activity = activity;
		this.context = context;
		managerActivity = (ManagerActivity) context;
		this.records = records;
		this.app = app;
	}

	/**
	 * Only stops the player. It stays referenced and unreleased, and neither the renamed file nor
	 * any row flag is touched.
	 */
	public void stopPlayback() {
		if (this.player != null) {
			this.player.stop();
		}
	}

	/**
	 * Replaces only the list reference; the caller must call notifyDataSetChanged for the rows to
	 * redraw.
	 */
	public void setRecords(List<CallRecord> records) {
		this.records = records;
	}

	public void setBatchMode(boolean batchMode) {
		this.batchMode = batchMode;
	}

	@Override
	public int getCount() {
		return this.records.size();
	}

	@Override
	public Object getItem(int position) {
		return this.records.get(position);
	}

	/**
	 * Returns list positions as ids, not the records' database ids.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row views are inflated once and then reused; the holder cached in the view's tag saves
		// the findViewById calls on later binds.
		if (convertView == null) {
			convertView = this.managerActivity.getLayoutInflater().inflate(R.layout.item_record_manager, null);

			RecordItemHolder holder = new RecordItemHolder(this);
			holder.contactNameView = (TextView) convertView.findViewById(R.id.item_contact_name);
			holder.contactNumView = (TextView) convertView.findViewById(R.id.item_contact_num);
			holder.talkTimeView = (TextView) convertView.findViewById(R.id.item_talk_time);
			holder.startTimeView = (TextView) convertView.findViewById(R.id.item_call_start_time);
			holder.uploadMarkView = (ImageView) convertView.findViewById(R.id.item_upload_mark);
			holder.callModeView = (ImageView) convertView.findViewById(R.id.item_call_mode);
			holder.loadingView = (LoadingCircleView) convertView.findViewById(R.id.item_play_btn);
			holder.deleteButton = (ImageButton) convertView.findViewById(R.id.item_delete_btn);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.item_delete_btn_layout);
			
			convertView.setTag(holder);
		}

		RecordItemHolder holder = (RecordItemHolder) convertView.getTag();
		CallRecord record = this.records.get(position);
		holder.contactNameView.setText(record.getContactName());
		holder.contactNumView.setText(record.getContactNum());
		holder.startTimeView.setText(AppUtils.formatDate(this.context, record.getStartTime()));
		holder.talkTimeView.setText(AppUtils.formatDuration(record.getStartTime(), record.getEndTime()));

		// Modes 0 and 1 choose the two call-mode icons; any other value keeps the icon the
		// recycled view showed last.
		if (record.getCallMode() == 0) {
			holder.callModeView.setImageResource(R.drawable.ic_call_mode_in);
		} else if (record.getCallMode() == 1) {
			holder.callModeView.setImageResource(R.drawable.ic_call_mode_out);
		}

		// Upload marks 0 and 1 choose the two mark icons; as with the call mode, any other value
		// keeps the previous icon.
		if (record.getUploadMark() == 0) {
			holder.uploadMarkView.setImageResource(R.drawable.ic_tel_copy_mark_not);
		} else if (record.getUploadMark() == 1) {
			holder.uploadMarkView.setImageResource(R.drawable.ic_tel_copy_mark_already);
		}

		// PlaybackPreparedListener sets the playing flag, and stop and completion clear it, so a row
		// scrolled back into view resumes its animation.
		if (record.isPlaying()) {
			// The recycled view that now shows the playing record becomes playingView, so a later
			// click on another row resets the right ring.
			this.playingPosition = position;
			this.playingView = holder.loadingView;
			if (this.player != null) {
				// The maximum is in seconds, matching how PlayClickListener sets it.
				int duration = this.player.getDuration() / 1000;
				holder.loadingView.setMax(duration);
			}
			holder.loadingView.resetProgress();
			holder.loadingView.setPlay(true);
			holder.loadingView.startAnimation();
		} else {
			holder.loadingView.stopAnimation();
			holder.loadingView.resetProgress();
			holder.loadingView.setRingColor(R.color.ringColor);
			holder.loadingView.setBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_paly));
			holder.loadingView.invalidate();
			holder.loadingView.setPlay(false);
		}
		// The listeners are recreated on every bind so they capture this row's current position
		// and record, not those of the view's previous row.
		holder.loadingView.setOnClickListener(new PlayClickListener(this, holder, record, position));


		if (this.batchMode) {
			holder.deleteLayout.setVisibility(View.VISIBLE);
		} else {
			holder.deleteLayout.setVisibility(View.GONE);
		}
		holder.deleteButton.setOnClickListener(new DeleteItemClickListener(this, record, position));
		
		// Forces every row to be 80 dp high, converted to pixels for the current screen density.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AppUtils.dp2px(80.0F, this.context));
		convertView.setLayoutParams(params);
		
		return convertView;
	}
}
