package com.telrevia.callrecord.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar that draws its percent ("42%") centred over the bar.
 */
public class TextProgressBar extends ProgressBar {
	private static final int TEXT_COLOR = 0xFF333333;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect textBounds = new Rect();

	public TextProgressBar(Context context) {
		this(context, null);
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		// Horizontal unless the layout gives another style.
		this(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textPaint.setColor(TEXT_COLOR);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	/** The text drawn over the bar, e.g. "42%". */
	public String getPercentText() {
		int max = getMax();
		int percent = max > 0 ? (int) (getProgress() * 100L / max) : 0;
		return percent + "%";
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// The text changes with the value, so the whole view is drawn again.
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String text = getPercentText();
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		float x = (getWidth() - textPaint.measureText(text)) / 2f;
		float y = getHeight() / 2f - textBounds.exactCenterY();
		canvas.drawText(text, x, y, textPaint);
	}
}
