/*
 * A backup-progress dialog whose onCreate inflates the backup_dialog layout and then finds the
 * cancel button, the message text and the SpringProgressView, so every other method relies on
 * onCreate having run first. showPreparing resets the progress view to 0 out of a maximum of 100
 * and shows a fixed message, startProgress and stopProgress drive the view's animation, and
 * setProgress pushes a count into it.
 */
package com.telrevia.callrecord.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telrevia.callrecord.R;
import com.telrevia.callrecord.view.SpringProgressView;

public class BackUpDealDialog extends Dialog {

    private Button cancelButton;
    private TextView messageView;
    private SpringProgressView progressView;

    private Context context;

    private View.OnClickListener cancelListener;

    public BackUpDealDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void initViews() {
        cancelButton = (Button) findViewById(R.id.cancel);
        messageView = (TextView) findViewById(R.id.message);
        progressView = (SpringProgressView) findViewById(R.id.backupprogress);
    }

    /**
     * Only this setter checks for a missing progress view, so it does nothing when called before
     * onCreate has found the views.
     */
    public void setProgress(int progress) {
        if (null != progressView) {
            progressView.setCurrentCount(progress);
        }
    }

    /**
     * 设置取消按钮事件
     *
     * @param l listener
     */
    public void setCancelListener(View.OnClickListener l) {
        // The listener is attached at once, so cancelButton must already exist, which means the
        // dialog has to be shown before this is called.
        this.cancelListener = l;
        cancelButton.setOnClickListener(cancelListener);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void showPreparing() {
        progressView.setCurrentCount(0);
        progressView.setMaxCount(100);
        messageView.setText("正在准备上传");
    }

    public void startProgress() {
        progressView.startAnimation();
    }

    public void stopProgress() {
        progressView.stopAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backup_dialog);
        initViews();
    }
}
