/*
 * View that shows a bitmap behind a centred square frame, lets the user drag it with one finger
 * and pinch-zoom it, and copies what lies inside the frame into a new bitmap. All movement lives
 * in one Matrix: place fits the image once per bitmap or size change, gestures post further scales
 * and translations onto it, and onDraw and clip both draw through it.
 */
package com.selravel.checkexpress.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 头像裁剪：图片可拖动、双指缩放，clip()取出居中正方形框内的部分
 */
public class ClipImageLayout extends View {
	private final int padding; // 裁剪框左右留白
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint shadePaint = new Paint();
	private final Paint borderPaint = new Paint();
	private final ScaleGestureDetector scaleDetector;
	private Bitmap bitmap;
	/**
	 * False until place has fitted the current bitmap at the current size; setImageRes and
	 * onSizeChanged clear it, so the next draw refits and drops any earlier drag or zoom.
	 */
	private boolean placed;
	private float lastX;
	private float lastY;

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		padding = (int) (20 * density);
		shadePaint.setColor(0xaa000000);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2 * density);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Scaling around the focus point keeps the spot between the fingers in place.
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				invalidate();
				return true;
			}
		});
	}

	public void setImageRes(Bitmap b) {
		bitmap = b;
		placed = false;
		invalidate();
	}

	/**
	 * 裁剪框内的图片
	 */
	public Bitmap clip() {
		if (bitmap == null)
			return null;
		RectF frame = frame();
		Bitmap out = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		// Shifts drawing so the frame's top-left corner lands at the output origin, leaving only
		// the part inside the frame in the result.
		canvas.translate(-frame.left, -frame.top);
		// Fits the image first in case clip runs before any draw has placed it.
		place();
		canvas.drawBitmap(bitmap, matrix, paint);
		return out;
	}

	private RectF frame() {
		// Side is the shorter view side less padding on both sides; at density 2 the padding is 40
		// px, so a 1080×1920 view gives side 1000 at left 40, top 460.
		float size = Math.min(getWidth(), getHeight()) - 2 * padding;
		float left = (getWidth() - size) / 2;
		float top = (getHeight() - size) / 2;
		return new RectF(left, top, left + size, top + size);
	}

	/**
	 * 初次显示：图片缩放至刚好盖住裁剪框，并居中
	 */
	private void place() {
		if (placed || getWidth() == 0)
			return;
		RectF frame = frame();
		// The larger ratio makes the image cover the whole frame; a 500×2000 bitmap on a 1000 px
		// frame scales by max(2, 0.5) = 2 to 1000×4000, then shifts so its centre meets the
		// frame's centre.
		float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
		placed = true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		placed = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null)
			return;
		place();
		canvas.drawBitmap(bitmap, matrix, paint);
		RectF frame = frame();
		canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
		canvas.drawRect(frame, borderPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scaleDetector.onTouchEvent(ev);
		// One-finger moves pan by the change since the previous event; moves during a pinch are
		// left to the scale detector.
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
			matrix.postTranslate(ev.getX() - lastX, ev.getY() - lastY);
			invalidate();
		}
		// Stored on every event, including the down, so the first move pans from the touch-down
		// point.
		lastX = ev.getX();
		lastY = ev.getY();
		return true;
	}
}
