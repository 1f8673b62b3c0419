/*
 * A single-line text input dialog: onCreate inflates setting_dialog, finds the buttons, field and
 * title, fills the field with defaultText when it is set, then calls showKeyboard. showKeyboard
 * puts the cursor at the end of the text, focuses the field, and schedules a MutualKeyboardTask on
 * a Timer that, 200 ms later, asks the input method manager to show the soft keyboard for that
 * field.
 */
package com.telrevia.callrecord.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telrevia.callrecord.R;

import java.util.Timer;

public class MutualDialog extends Dialog{
	private Button okButton;
	private Button cancelButton;
	/**
	 * Package-private so that MutualKeyboardTask can read the field when it runs.
	 */
	EditText editText;
	private TextView titleView;
	private String defaultText;

	/**
	 * 弹出软件盘
	 */
	public void showKeyboard(){
		CharSequence text = editText.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
		editText.setFocusableInTouchMode(true);
    	editText.requestFocus();
    	new Timer().schedule(new MutualKeyboardTask(this), 200);
	}
	
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.setting_dialog);
    okButton = (Button) findViewById(R.id.ok);
    cancelButton = (Button) findViewById(R.id.cancel);
    editText =  (EditText) findViewById(R.id.edit_content);
    titleView = (TextView) findViewById(R.id.title);
    editText.setSingleLine(true);
    editText.setFocusable(true);
    editText.setSelectAllOnFocus(true);
    if(defaultText != null){
    	editText.setText(defaultText);
    }
    showKeyboard();
  }

  protected MutualDialog(Context context) {
    super(context);
  }
 
}
