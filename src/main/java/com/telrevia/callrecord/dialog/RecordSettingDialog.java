/*
 * A dialog for choosing between two record-save options, shown as a radio list. The constructor
 * takes the starting selection; onCreate inflates record_setting, wires up OK and cancel, and then
 * loadItems builds two items with the matching one checked. Row taps go through
 * RecordSettingAdapter back to setSelectedIndex, which updates the checked flags and
 * selectedIndex; OK then saves selectedIndex through SettingsManager.setRecordType, while cancel
 * only dismisses.
 */
package com.telrevia.callrecord.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.telrevia.callrecord.R;
import com.telrevia.callrecord.model.RecordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 录音参数设置弹窗
 *
 */
public class RecordSettingDialog extends Dialog {
    private ListView listView;
    /**
     * Package-private, like selectedIndex and context, so the adapter and the listeners can read
     * it; it stays null until loadItems runs.
     */
    List<RecordItem> items;

    private Button okButton;
    private Button cancelButton;
    private RecordSettingAdapter adapter;
    int selectedIndex = 0;
    Context context;

    public RecordSettingDialog(Context context, int theme, int selectedIndex) {
        super(context, theme);
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 46 dp gives (int)(69.0+0.5) = 69.
     */
    public int dpToPx(float dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    public void initViews() {
        listView = (ListView) findViewById(R.id.record_listview);
        okButton = (Button) findViewById(R.id.ok);
        cancelButton = (Button) findViewById(R.id.cancel);

        okButton.setOnClickListener(new RecordSettingOkListener(this));
        cancelButton.setOnClickListener(new RecordSettingCancelListener(this));
    }

    /**
     * set selectedIndex
     *
     * @param index index
     */
    public void setSelectedIndex(int index) {
        // Returns early while items is still null, before loadItems, and the adapter is created in
        // the same step as items, so it exists whenever this gets past the guard.
        if (items == null || items.size() <= 0) {
            return;
        }
        int size = items.size();
        // An index outside 0 to size-1 unchecks every item but is still stored in selectedIndex.
        for (int i = 0; i < size; i++) {
            if (i == index) {
                items.get(i).setChecked(true);
            } else {
                items.get(i).setChecked(false);
            }
        }
        selectedIndex = index;
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载条目数据
     */
    public void loadItems() {
        items = new ArrayList<RecordItem>();
        RecordItem item1 = new RecordItem();
        item1.setLabel("自动保存");
        if (selectedIndex == 0) {
            item1.setChecked(true);
        }
        items.add(item1);
        RecordItem item2 = new RecordItem();
        item2.setLabel("手动保存");
        if (selectedIndex == 1) {
            item2.setChecked(true);
        }
        items.add(item2);
        adapter = new RecordSettingAdapter(this, context);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_setting);
        initViews();
        loadItems();
    }
}
