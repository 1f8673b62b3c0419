/*
 * Draws a grey rounded track, a blue gradient fill for currentCount/maxCount clamped to 0..1, and
 * a translucent white band while animating. The band moves because a Runnable posted on the main
 * looper advances shine every 50 ms and redraws. startAnimation, stopAnimation and detaching from
 * the window post or remove that callback, and the animating flag stops a callback that is already
 * queued.
 */
package com.telrevia.callrecord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded bar filled to current/max. While animating, a light band sweeps across the bar so a
 * waiting upload still shows movement.
 */
public class SpringProgressView extends View {
	private static final int TRACK_COLOR = 0xFFE3E3E3;
	private static final int START_COLOR = 0xFF5BC0EB;
	private static final int END_COLOR = 0xFF2E86DE;
	private static final int SHINE_COLOR = 0x66FFFFFF;
	/**
	 * At 50 ms per frame and a step of 0.04, one sweep takes about 25 frames, roughly 1.25 s.
	 */
	private static final long FRAME_MS = 50L;
	private static final float SHINE_STEP = 0.04f;

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint shinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private final Handler handler = new Handler(Looper.getMainLooper());

	private float maxCount = 100f;
	private float currentCount;
	private boolean animating;
	/** Position of the band, 0..1 of the bar's width. */
	private float shine;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!animating) {
				return;
			}
			shine += SHINE_STEP;
			// Wrapping to 0 restarts the band just outside the left edge, where shine 0 places it.
			if (shine > 1f) {
				shine = 0f;
			}
			invalidate();
			handler.postDelayed(this, FRAME_MS);
		}
	};

	public SpringProgressView(Context context) {
		super(context);
		init();
	}

	public SpringProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SpringProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		trackPaint.setColor(TRACK_COLOR);
		shinePaint.setColor(SHINE_COLOR);
	}

	public void setMaxCount(float maxCount) {
		this.maxCount = maxCount;
		invalidate();
	}

	public void setCurrentCount(float currentCount) {
		this.currentCount = currentCount;
		invalidate();
	}

	public void startAnimation() {
		if (animating) {
			return;
		}
		animating = true;
		// Removing first means at most one frame callback is ever queued.
		handler.removeCallbacks(frame);
		handler.postDelayed(frame, FRAME_MS);
	}

	public void stopAnimation() {
		animating = false;
		handler.removeCallbacks(frame);
		shine = 0f;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int preferredWidth = (int) (200 * density + 0.5f);
		int preferredHeight = (int) (10 * density + 0.5f);
		setMeasuredDimension(resolveSize(preferredWidth, widthMeasureSpec), resolveSize(preferredHeight, heightMeasureSpec));
	}

	@Override
	protected void onDetachedFromWindow() {
		// Ends the loop when the view leaves the window, so the handler stops redrawing a detached
		// view.
		animating = false;
		handler.removeCallbacks(frame);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (width <= 0 || height <= 0) {
			return;
		}
		float round = height / 2f;
		rect.set(left, top, left + width, top + height);
		canvas.drawRoundRect(rect, round, round, trackPaint);

		// A non-positive max draws no fill instead of dividing by it; e.g. 30 of 120 gives 0.25, a
		// quarter of the width.
		float fraction = maxCount > 0 ? currentCount / maxCount : 0f;
		fraction = Math.max(0f, Math.min(1f, fraction));
		float fillWidth = width * fraction;
		if (fillWidth > 0) {
			// Never narrower than the bar is high, so the rounded ends stay round.
			float drawn = Math.max(fillWidth, Math.min(width, height));
			rect.set(left, top, left + drawn, top + height);
			fillPaint.setShader(new LinearGradient(left, 0, left + drawn, 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
			canvas.drawRoundRect(rect, round, round, fillPaint);
		}

		if (animating) {
			float bandWidth = width * 0.15f;
			// bandLeft runs from left - bandWidth at shine 0 to left + width at shine 1, so the
			// band enters and leaves the bar completely; e.g. width 200, band 30 and shine 0.5
			// give left + 85.
			float bandLeft = left - bandWidth + (width + bandWidth) * shine;
			// Clipping to the bar can leave an empty rect at either end, which the width check
			// skips.
			rect.set(Math.max(left, bandLeft), top, Math.min(left + width, bandLeft + bandWidth), top + height);
			if (rect.width() > 0) {
				canvas.drawRoundRect(rect, round, round, shinePaint);
			}
		}
	}
}
