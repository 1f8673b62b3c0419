/*
 * A survey dialog that offers three options as a radio list. The constructor records the starting
 * choice; onCreate inflates survey_dialog, attaches submit and cancel listeners built from this
 * dialog, and then loadItems creates three items with the one at selectedIndex checked and
 * installs a SurveyAdapter. setSelectedIndex moves the check and refreshes the adapter; items,
 * selectedIndex and context are package-private so those helper classes can read them.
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
 * 录音效果调查弹窗
 *
 */
public class SurveyDialog extends Dialog {
    private ListView listView;
    List<RecordItem> items;

    private Button submitButton;
    private Button cancelButton;
    private SurveyAdapter adapter;
    int selectedIndex = 0;
    Context context;

    public SurveyDialog(Context context, int theme, int selectedIndex) {
        super(context, theme);
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Scales by screen density and rounds to the nearest pixel: 46 dp at density 2.625 is
     * (int)(120.75+0.5) = 121.
     */
    public int dpToPx(float dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    public void initViews() {
        listView = (ListView) findViewById(R.id.survey_listview);
        submitButton = (Button) findViewById(R.id.survey_submit);
        cancelButton = (Button) findViewById(R.id.survey_cancel);

        submitButton.setOnClickListener(new SurveySubmitListener(this));
        cancelButton.setOnClickListener(new SurveyCancelListener(this));
    }

    /**
     * set selectedIndex
     *
     * @param index index
     */
    public void setSelectedIndex(int index) {
        // Returns before loadItems has run; after that, items and adapter both exist.
        if (items == null || items.size() <= 0) {
            return;
        }
        int size = items.size();
        // An index outside 0 to 2 unchecks every option yet is still kept in selectedIndex.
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
        // Each call builds a fresh list and a fresh adapter; positions 0, 1 and 2 match the values
        // selectedIndex can select.
        items = new ArrayList<>();
        RecordItem item1 = new RecordItem();
        item1.setLabel("录音清晰");
        if (selectedIndex == 0) {
            item1.setChecked(true);
        }
        items.add(item1);
        RecordItem item2 = new RecordItem();
        item2.setLabel("录音很小");
        if (selectedIndex == 1) {
            item2.setChecked(true);
        }
        items.add(item2);
        RecordItem item3 = new RecordItem();
        item3.setLabel("对方声音听不到");
        if (selectedIndex == 2) {
            item3.setChecked(true);
        }
        items.add(item3);
        adapter = new SurveyAdapter(this, context);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.survey_dialog);
        initViews();
        loadItems();
    }
}
