/*
 * A label plus a checked flag for one radio-list row; the dialogs keep at most one item checked,
 * and the adapters mirror the flag into each radio button.
 */
package com.telrevia.callrecord.model;

/**
 * RecordItem is 录音设置item
 */
public class RecordItem {
    private String label;
    private boolean checked;


    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

}
