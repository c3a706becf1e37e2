/*
 * Vertical pager that sizes every child to its own size, stacks the children one screen apart and
 * scrolls between them. onInterceptTouchEvent takes over a gesture once it moves past the touch
 * slop, and onTouchEvent drags the scroll, then on release animates to the chosen page.
 * currentPage is shared with onLayout, so a relayout keeps the same page in view.
 */
package com.selravel.checkexpress.myview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 纵向翻页：每个子View占满整屏，上下滑动切换页面
 */
public class VerticalSlidingView extends ViewGroup {
	private final int touchSlop;
	private int downY;
	private int lastY;
	private int currentPage = 0;
	private OnPageScrollListener listener;

	/**
	 * 页面切换回调
	 */
	public interface OnPageScrollListener {
		void onPageSelected(int page);
	}

	public VerticalSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnPageScrollListener(OnPageScrollListener l) {
		listener = l;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int h = b - t;
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).layout(0, i * h, r - l, (i + 1) * h);
		scrollTo(0, currentPage * h);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int y = (int) ev.getY();
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = lastY = y;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(y - downY) > touchSlop) {
			lastY = y;
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int y = (int) ev.getY();
		// The largest scroll shows the last child: three pages of height 1000 give 2000, and no
		// children give 0.
		int max = Math.max(0, (getChildCount() - 1) * getHeight());
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			scrollTo(0, Math.max(0, Math.min(max, getScrollY() + lastY - y)));
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 滑动超过四分之一屏翻页，否则回到当前页
			int page = currentPage;
			// The threshold is a quarter of the height: on a 1000 px view a 300 px upward swipe
			// from page 0 moves to page 1 and animates scrollY to 1000 in 200 ms, while a 200 px
			// swipe snaps back.
			if (downY - y > getHeight() / 4 && page < getChildCount() - 1)
				page++;
			else if (y - downY > getHeight() / 4 && page > 0)
				page--;
			ObjectAnimator.ofInt(this, "scrollY", page * getHeight()).setDuration(200).start();
			if (page != currentPage) {
				currentPage = page;
				if (listener != null)
					listener.onPageSelected(page);
			}
			break;
		}
		return true;
	}
}
