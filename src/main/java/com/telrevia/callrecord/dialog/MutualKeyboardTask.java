/*
 * Runs on a Timer thread 200 ms after MutualDialog.showKeyboard and asks the input method manager,
 * taken from the field's context, to show the soft keyboard for the dialog's field.
 */
package com.telrevia.callrecord.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class MutualKeyboardTask extends TimerTask {
  final MutualDialog dialog;

  MutualKeyboardTask(MutualDialog dialog) {
    this.dialog = dialog;
  }

  public void run() {
    InputMethodManager inm = (InputMethodManager) dialog.editText
        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    inm.showSoftInput(dialog.editText, 0);
  }

}
