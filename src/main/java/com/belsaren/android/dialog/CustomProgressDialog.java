/*
 * Builds a centered progress dialog by inflating a layout resource. The stored message goes into
 * the TextView tagged "0", and the given animation starts on the ImageView tagged "1"; either view
 * may be absent, and then that step is skipped. create returns a new dialog built from this
 * instance's context and theme. The bitmap is only stored and returned; create never reads it.
 */
package com.belsaren.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomProgressDialog extends Dialog {

	private String str_message;

	private Bitmap bitmap;

	private Context context;
	/**
	 * Stays 0 when the one-argument constructor is used, and create passes it on unchanged.
	 */
	private int theme;

	public CustomProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		this.theme = theme;
	}

	public CustomProgressDialog create(Animation anim, int layout_res) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, theme);
		// Inflated without a parent, so layout params come from the addContentView call below.
		View view = LayoutInflater.from(context).inflate(layout_res, null);
		dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView msg = (TextView) view.findViewWithTag("0");
		ImageView imgv = (ImageView) view.findViewWithTag("1");

		if (msg != null) {
			msg.setText(str_message);
		}

		// The animation starts only when both the tagged image and an animation are present.
		if ((imgv != null) && (anim != null))
			imgv.startAnimation(anim);

		dialog.setContentView(view);
		// The gravity is set on the window's attributes after the content is set, so the dialog is
		// centered on screen.
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	public Bitmap getBitmap() {
		return this.bitmap;
	}

	public String getStr_message() {
		return str_message;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setStr_message(String str_message) {
		this.str_message = str_message;
	}

}
