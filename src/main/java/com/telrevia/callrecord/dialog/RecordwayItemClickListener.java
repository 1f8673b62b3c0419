/*
 * A row click handler that RecordwayAdapter creates on each bind; it carries the row's position
 * and passes it to the dialog's setSelectedIndex.
 */
package com.telrevia.callrecord.dialog;

import android.view.View;

class RecordwayItemClickListener implements View.OnClickListener {
    final RecordwayAdapter adapter;
    private final int position;

    RecordwayItemClickListener(RecordwayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        adapter.dialog.setSelectedIndex(position);
    }
}
