/*
 * Feeds the survey dialog's items list to a ListView, reading that list on every call so the rows
 * follow its current contents. Each row shows an item's label and a radio button set from its
 * checked flag. A click on the row's container sends the row position back to the dialog.
 */
package com.telrevia.callrecord.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevia.callrecord.R;
import com.telrevia.callrecord.model.RecordItem;

public class SurveyAdapter extends BaseAdapter{
	final SurveyDialog dialog;
	private LayoutInflater inflater;

	public SurveyAdapter(SurveyDialog dialog, Context context) {
		this.dialog = dialog;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.dialog.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dialog.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    RecordItem item = this.dialog.items.get(position);
		SettingViewHolder viewHolder = null;
		// New rows are inflated once and their views cached in a SettingViewHolder tag, so
		// recycled rows reuse that tag instead of repeating findViewById.
		if (convertView == null) {
			viewHolder = new SettingViewHolder();
			convertView = inflater.inflate(R.layout.item_record_setting, null);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
			viewHolder.radioButton = (RadioButton)convertView.findViewById(R.id.redioButton);
			viewHolder.container = (RelativeLayout)convertView.findViewById(R.id.relativeLayout);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SettingViewHolder) convertView.getTag();
		}
		
		viewHolder.nameText.setText(item.getLabel());
		// Both branches set the state explicitly because a recycled row may still carry the
		// previous item's check.
		if(item.isChecked()){
			viewHolder.radioButton.setChecked(true);
		}else{
			viewHolder.radioButton.setChecked(false);
		}
		// A fresh listener is attached on every bind so the position stays current when a row view
		// is reused for another item.
		viewHolder.container.setOnClickListener(new SurveyItemClickListener(this, position));
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dialog.dpToPx(46.0F, dialog.context)));

		return convertView;
	}

}
