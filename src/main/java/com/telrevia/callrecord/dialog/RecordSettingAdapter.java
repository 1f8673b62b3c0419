/*
 * A list adapter for RecordSettingDialog that reads the dialog's items list directly instead of
 * keeping a copy, so it shows whatever loadItems built and whatever setSelectedIndex last changed.
 * Each row shows an item's label and a radio button that mirrors its checked flag; tapping a row
 * calls back into the dialog to move the selection, and the dialog then refreshes this adapter.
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

public class RecordSettingAdapter extends BaseAdapter {
    final RecordSettingDialog dialog;
    private LayoutInflater inflater;

    public RecordSettingAdapter(RecordSettingDialog dialog, Context context) {
        this.dialog = dialog;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dialog.items.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled through the view-holder tag: a view is inflated only when convertView
        // is null, and otherwise the holder stored in its tag is reused.
        RecordItem item = dialog.items.get(position);
        RecordSettingViewHolder holder;
        if (convertView == null) {
            holder = new RecordSettingViewHolder();
            convertView = inflater.inflate(R.layout.item_record_setting, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.redioButton);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
            convertView.setTag(holder);
        } else {
            holder = (RecordSettingViewHolder) convertView.getTag();
        }
        holder.name.setText(item.getLabel());
        if (item.isChecked()) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        // A fresh listener is set on every bind because a recycled row may now stand for a
        // different position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 调用RecordSettingDialog对象的setSelectedIndex方法来设置选中的index
                dialog.setSelectedIndex(position);
            }
        });

        // Each row is fixed at 46 dp; at a density of 2.0 that is (int)(46*2.0+0.5) = 92 px.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dialog.dpToPx(46, dialog.context));
        convertView.setLayoutParams(param);

        return convertView;
    }

}
