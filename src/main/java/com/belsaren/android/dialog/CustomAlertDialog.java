/*
 * Builds an alert dialog from a caller-supplied view. The setters store the title, message, button
 * labels and listeners on this instance, and create then fills a new CustomAlertDialog with them.
 * The view must hold TextViews tagged "title" and "message" and Buttons tagged "positiveButton"
 * and "negativeButton". A label that is set wires its button to call the matching listener and
 * then dismiss; a null label hides the button. The instance used for setup works as a builder; the
 * dialog returned by create is the one to show.
 */
package com.belsaren.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class CustomAlertDialog extends Dialog {

	private Context context;
	private String message;
	private String title;
	private String positiveButton;
	private String negativeButton;
	/**
	 * Package-visible so code in the same package can set the listeners directly as well as
	 * through the setters.
	 */
	OnClickListener negativeButtonClickListener;
	OnClickListener positiveButtonClickListener;

	public CustomAlertDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CustomAlertDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * The new dialog uses the given theme, not the theme this instance was built with.
	 */
	public CustomAlertDialog create(View view, int theme) {
		final CustomAlertDialog dialog = new CustomAlertDialog(context, theme);

		// The tag lookups below go through the passed view, so each tagged child must exist in it
		// or the casts' calls fail.
		dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		((TextView) view.findViewWithTag("title")).setText(title);
		((TextView) view.findViewWithTag("message")).setText(message);

		Button pos_button = (Button) view.findViewWithTag("positiveButton");
		Button neg_button = (Button) view.findViewWithTag("negativeButton");

		if (this.positiveButton != null) {
			pos_button.setText(positiveButton);
			pos_button.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The listener is read from this holder at click time and must be set before the
					// click.
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					dialog.dismiss();
				}
			});
		} else {

			// GONE hides the button and gives up its layout space.
			pos_button.setVisibility(View.GONE);
		}

		if (this.negativeButton != null) {
			neg_button.setText(negativeButton);
			neg_button.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					dialog.dismiss();
				}
			});
		} else {
			neg_button.setVisibility(View.GONE);
		}
		// The same view is then set as the content, which replaces what addContentView attached.
		dialog.setContentView(view);
		return dialog;
	}

	/**
	 * The text setters return this so they can be chained before create; the listener setters
	 * return void.
	 */
	public CustomAlertDialog setMessage(String message) {
		this.message = message;
		return this;
	}

	public CustomAlertDialog setNegative(String name) {
		this.negativeButton = name;
		return this;
	}

	public void setNegativeButtonClickListener(
			OnClickListener negativeButtonClickListener) {
		this.negativeButtonClickListener = negativeButtonClickListener;
	}

	public CustomAlertDialog setPositive(String name) {
		this.positiveButton = name;
		return this;
	}

	public void setPositiveButtonClickListener(
			OnClickListener positiveButtonClickListener) {
		this.positiveButtonClickListener = positiveButtonClickListener;
	}

	public CustomAlertDialog setTitle(String title) {
		this.title = title;
		return this;
	}

}
