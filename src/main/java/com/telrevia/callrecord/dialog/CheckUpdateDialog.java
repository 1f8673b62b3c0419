/*
 * A two-button update prompt whose onCreate inflates check_update_dialog and binds the title, the
 * content and the two buttons; the setters then write text straight into those views. Both buttons
 * share one click listener, so the caller tells them apart by the clicked view's id.
 */
package com.telrevia.callrecord.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telrevia.callrecord.R;

/**
 * 检查更新弹窗
 *
 */
public class CheckUpdateDialog extends Dialog {
  private Context context;
  private Button okButton;
  private Button cancelButton;

  private TextView titleView;
  private TextView contentView;
  private View.OnClickListener listener;

  public CheckUpdateDialog(Context context, int theme) {
    super(context, theme);
    this.context = context;
  }

  private void initViews() {
    okButton = (Button) findViewById(R.id.dialog_ok);
    cancelButton = (Button) findViewById(R.id.dialog_cancel);

    titleView = (TextView) findViewById(R.id.dialog_title);
    contentView = (TextView) findViewById(R.id.dialog_content);
  }

  /**
   * Until onCreate runs the buttons are still null, so set the listener and texts only after the
   * dialog has been shown.
   */
  public void setButtonListener(View.OnClickListener listener) {
    this.listener = listener;
    okButton.setOnClickListener(this.listener);
    cancelButton.setOnClickListener(this.listener);
  }

  public void setTitleText(String text) {
    titleView.setText(text);
  }

  public void setContent(String content) {
    contentView.setText(content);
  }

  public void setOkText(String text) {
    okButton.setText(text);
  }

  public void setCancelText(String text) {
    cancelButton.setText(text);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.check_update_dialog);
    initViews();
  }
}
