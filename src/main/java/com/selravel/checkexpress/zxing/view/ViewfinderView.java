/*
 * View that draws a scanning frame: a shade over everything outside a centred square, L-shaped
 * marks at its four corners, and a line that steps down through it. Each onDraw advances the line
 * and schedules the next redraw of the frame area, so the animation keeps running for as long as
 * the view is drawn.
 */
package com.selravel.checkexpress.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫描框：框外半透明遮罩、四角标记和上下移动的扫描线
 */
public final class ViewfinderView extends View {
	private static final long ANIMATION_DELAY = 50L;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int cornerWidth;
	private final int cornerLength;
	private int laserTop = -1;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		cornerWidth = (int) (4 * density);
		cornerLength = (int) (18 * density);
	}

	/**
	 * 重新绘制扫描框
	 */
	public void drawViewfinder() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int size = Math.min(width, height) * 3 / 5;
		// The square side is three fifths of the shorter view side: a 1080×1920 view gives side
		// 648 at left 216, top 636.
		Rect frame = new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
		paint.setColor(0x60000000);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		// 四角
		paint.setColor(0xff00ff00);
		// Each corner is two overlapping bars, cornerLength long and cornerWidth thick, that
		// together form an L.
		canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
		canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
		canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
		canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
		canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);
		// 扫描线
		if (laserTop < frame.top || laserTop >= frame.bottom - cornerWidth)
			laserTop = frame.top;
		// At density 2 the line moves 8 px on each draw, and a draw comes about every 50 ms.
		laserTop += cornerWidth;
		canvas.drawRect(frame.left + cornerWidth, laserTop, frame.right - cornerWidth, laserTop + cornerWidth / 2, paint);
		// 只重绘扫描框区域
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}
}
