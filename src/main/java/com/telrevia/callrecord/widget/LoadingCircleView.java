/*
 * Draws a filled circle with a grey track ring, a coloured arc for progress/max starting at the
 * top, and in the centre either a square stop mark while playing or the bitmap. Progress advances
 * through a Runnable on the main looper that adds one every 1000 ms and stops itself at max; the
 * animating flag, stopAnimation and detaching from the window end it sooner. Playing state and
 * progress are independent: setPlay only changes the centre, and resetProgress must be called to
 * start the ring from zero again.
 */
package com.telrevia.callrecord.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round play button with a progress ring. While playing, startAnimation() advances the ring by one
 * each second up to setMax seconds; the centre shows the bitmap, or a stop mark while playing.
 */
public class LoadingCircleView extends View {
	private static final int DEFAULT_RING_COLOR = 0xFF2EA7E0;
	private static final int FILL_COLOR = 0xFFF4F4F4;
	private static final int TRACK_COLOR = 0xFFDDDDDD;
	private static final long TICK_MS = 1000L;

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final RectF oval = new RectF();
	private final Rect bitmapDst = new Rect();
	private final Handler handler = new Handler(Looper.getMainLooper());

	private Bitmap bitmap;
	private boolean playing;
	private boolean animating;
	/**
	 * Both count whole seconds; progress stays within 0..max because setMax clamps it and the tick
	 * never goes past max.
	 */
	private int max;
	private int progress;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!animating) {
				return;
			}
			// The first tick comes one second after startAnimation; e.g. max 3 gives ticks at 1, 2
			// and 3 s, and the third sets animating false without posting again, as does a first
			// tick with max 0.
			if (progress < max) {
				progress++;
				invalidate();
			}
			if (progress < max) {
				handler.postDelayed(this, TICK_MS);
			} else {
				animating = false;
			}
		}
	};

	public LoadingCircleView(Context context) {
		super(context);
		init();
	}

	public LoadingCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(FILL_COLOR);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setColor(TRACK_COLOR);
		trackPaint.setStrokeWidth(3 * density);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setColor(DEFAULT_RING_COLOR);
		ringPaint.setStrokeWidth(3 * density);
		ringPaint.setStrokeCap(Paint.Cap.ROUND);
		markPaint.setStyle(Paint.Style.FILL);
		markPaint.setColor(DEFAULT_RING_COLOR);
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setPlay(boolean play) {
		this.playing = play;
		invalidate();
	}

	/** Length of the ring in seconds. */
	public void setMax(int seconds) {
		// Negative seconds become 0, and onDraw shows no arc for a max of 0.
		this.max = Math.max(0, seconds);
		if (progress > max) {
			progress = max;
		}
		invalidate();
	}

	/** Advances the ring by one each second until it reaches the max; does nothing if already running. */
	public void startAnimation() {
		if (animating) {
			return;
		}
		animating = true;
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, TICK_MS);
	}

	public void stopAnimation() {
		animating = false;
		handler.removeCallbacks(tick);
	}

	public void resetProgress() {
		progress = 0;
		invalidate();
	}

	/** @param colorResId a colour resource id such as R.color.ringColor */
	public void setRingColor(int colorResId) {
		// Both the arc and the stop mark take the resolved colour.
		int color = getResources().getColor(colorResId);
		ringPaint.setColor(color);
		markPaint.setColor(color);
		invalidate();
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int preferred = (int) (40 * getResources().getDisplayMetrics().density + 0.5f);
		setMeasuredDimension(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAnimation();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (width <= 0 || height <= 0) {
			return;
		}
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		float stroke = ringPaint.getStrokeWidth();
		// Half the stroke is taken off so the ring stays inside the content box; e.g. 40 px with a
		// 3 px stroke gives radius 18.5.
		float radius = Math.min(width, height) / 2f - stroke / 2f;

		canvas.drawCircle(cx, cy, radius, fillPaint);
		canvas.drawCircle(cx, cy, radius, trackPaint);
		if (max > 0 && progress > 0) {
			oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
			// The sweep is proportional, e.g. 15 of 60 seconds gives 90 degrees clockwise from the
			// top.
			canvas.drawArc(oval, -90f, 360f * progress / max, false, ringPaint);
		}

		float inner = radius - stroke;
		if (playing) {
			// Stop mark while playing.
			float half = inner * 0.35f;
			canvas.drawRect(cx - half, cy - half, cx + half, cy + half, markPaint);
		} else if (bitmap != null && !bitmap.isRecycled()) {
			// Centred, scaled down to fit inside the ring when it is larger.
			float side = inner * 1.4f;
			// The bitmap is only shrunk, never enlarged; e.g. inner 17 gives side 23.8, so a 48 px
			// bitmap scales by about 0.5 to 24 px.
			float scale = Math.min(1f, Math.min(side / bitmap.getWidth(), side / bitmap.getHeight()));
			int bw = Math.round(bitmap.getWidth() * scale);
			int bh = Math.round(bitmap.getHeight() * scale);
			int left = Math.round(cx - bw / 2f);
			int top = Math.round(cy - bh / 2f);
			bitmapDst.set(left, top, left + bw, top + bh);
			canvas.drawBitmap(bitmap, null, bitmapDst, bitmapPaint);
		}
	}
}
