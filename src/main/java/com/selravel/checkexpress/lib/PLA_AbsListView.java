/*
 * Lays out every header, adapter row and footer as real child views stacked top to bottom, with no
 * view recycling, and scrolls them by moving its own scroll offset. An adapter change or a new
 * header or footer sets dataChanged and requests layout; the next onMeasure rebuilds all children
 * and sums contentHeight, which onLayout and maxScroll rely on. Touch handling uses touchSlop to
 * tell a tap from a drag: a tap becomes a delayed item click, a drag becomes clamped scrollTo
 * calls with drawing caches on.
 */
package com.selravel.checkexpress.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * 纵向单列列表：头部View、Adapter的子项、底部View依次排列，子项位置按此顺序计算
 */
public class PLA_AbsListView extends PLA_AdapterView<ListAdapter> {
	static final int TOUCH_MODE_REST = -1;
	static final int TOUCH_MODE_DOWN = 0;
	static final int TOUCH_MODE_TAP = 1;
	static final int TOUCH_MODE_SCROLL = 3;

	int touchMode = TOUCH_MODE_REST;
	/**
	 * 数据已改变、尚未重新布局
	 */
	boolean dataChanged;
	/**
	 * 滚动时开启了子View的绘制缓存
	 */
	boolean cachingStarted;

	private ListAdapter adapter;
	private final ArrayList<View> headerViews = new ArrayList<View>();
	private final ArrayList<View> footerViews = new ArrayList<View>();
	/**
	 * One observer is reused across adapters, so setAdapter unregisters it from the old adapter
	 * before registering it on the new one.
	 */
	private final DataSetObserver observer = new AdapterObserver();
	private final int touchSlop;
	private int motionY;
	private int lastY;
	/**
	 * Child index under the down event, or -1 when the touch missed every child or arrived through
	 * onInterceptTouchEvent.
	 */
	private int motionPosition;
	private int contentHeight;
	/**
	 * Created lazily and reused for every tap, so a later tap overwrites its child and position.
	 */
	private PerformClick performClick;
	private Runnable clearScrollingCache;

	/**
	 * 点击子项：数据未变且子项仍在列表中时调用点击回调
	 */
	class PerformClick implements Runnable {
		View child;
		int clickMotionPosition;

		@Override
		public void run() {
			// Skips the click if data changed after the tap, there is no adapter, or the tapped
			// view was detached, since the position may no longer match a row.
			if (dataChanged || adapter == null || child.getParent() != PLA_AbsListView.this)
				return;
			// Converts the child index to an adapter index: with 2 headers, a tap on child 5 is
			// row 3. Taps on headers or footers fall outside 0 to count-1 and do nothing, and the
			// click still reports the child index.
			int index = clickMotionPosition - headerViews.size();
			if (index >= 0 && index < adapter.getCount())
				performItemClick(child, clickMotionPosition, adapter.getItemId(index));
		}
	}

	private class AdapterObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	}

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null)
			adapter.unregisterDataSetObserver(observer);
		adapter = newAdapter;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		// Forces a rebuild even for a null adapter, which drops all rows but keeps headers and
		// footers.
		observer.onChanged();
	}

	protected void addHeaderView(View v) {
		headerViews.add(v);
		observer.onChanged();
	}

	protected void addFooterView(View v) {
		footerViews.add(v);
		observer.onChanged();
	}

	/**
	 * 最大滚动距离
	 */
	protected int maxScroll() {
		// Content taller than the inner area scrolls by the difference: content 1500 in a view
		// 1000 tall with 50 padding top and bottom gives 1500 - 900 = 600; shorter content gives
		// 0.
		return Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// MarginLayoutParams are required because onMeasure and onLayout cast every child's params
		// to that type.
		return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	private void addChild(View v) {
		LayoutParams lp = v.getLayoutParams();
		// Passing true avoids requesting another layout from inside measurement.
		addViewInLayout(v, -1, lp == null ? generateDefaultLayoutParams() : lp, true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (dataChanged) {
			// Rebuilds from scratch; every row is made anew with no convertView, so the cost grows
			// with the item count.
			removeAllViewsInLayout();
			for (View v : headerViews)
				addChild(v);
			int count = adapter == null ? 0 : adapter.getCount();
			for (int i = 0; i < count; i++)
				addChild(adapter.getView(i, null, this));
			for (View v : footerViews)
				addChild(v);
			dataChanged = false;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		contentHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			int h = child.getLayoutParams().height;
			// A fixed height is forced exactly, while MATCH_PARENT and WRAP_CONTENT, both
			// negative, measure unbounded so each child takes its natural height.
			child.measure(childWidth, h >= 0 ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			contentHeight += lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
		}
		setMeasuredDimension(width, resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			top += lp.topMargin;
			child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			top += child.getMeasuredHeight() + lp.bottomMargin;
		}
		// Clamps after the content shrank: scrollY 600 with a new maxScroll of 200 snaps back to
		// 200.
		if (getScrollY() > maxScroll())
			scrollTo(0, maxScroll());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			motionY = lastY = y;
			// No position is recorded here, because a child may still take the gesture; with -1 an
			// intercepted drag can never end as a tap.
			motionPosition = -1;
			touchMode = TOUCH_MODE_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(y - motionY) > touchSlop) {
				startScroll();
				// Resets lastY so the first scroll step starts here and does not jump by the slop
				// distance.
				lastY = y;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			motionY = lastY = y;
			motionPosition = pointToPosition(y);
			touchMode = TOUCH_MODE_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode != TOUCH_MODE_SCROLL && Math.abs(y - motionY) > touchSlop)
				startScroll();
			if (touchMode == TOUCH_MODE_SCROLL)
				scrollTo(0, Math.max(0, Math.min(maxScroll(), getScrollY() + lastY - y)));
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
			// A tap needs no drag, a hit child and unchanged data; any other up ends the gesture.
			if (touchMode == TOUCH_MODE_DOWN && motionPosition >= 0 && !dataChanged) {
				// 按下状态保持片刻，再经ClearPressRunnable发出点击
				View child = getChildAt(motionPosition);
				if (performClick == null)
					performClick = new PerformClick();
				performClick.child = child;
				performClick.clickMotionPosition = motionPosition;
				touchMode = TOUCH_MODE_TAP;
				child.setPressed(true);
				setPressed(true);
				postDelayed(new ClearPressRunnable(this, child, performClick),
						ViewConfiguration.getPressedStateDuration());
			} else {
				endScroll();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			endScroll();
			break;
		}
		return true;
	}

	// 供ClearChildCacheRunnable在本包内调用
	@Override
	protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
		super.setChildrenDrawnWithCacheEnabled(enabled);
	}

	@Override
	protected void setChildrenDrawingCacheEnabled(boolean enabled) {
		super.setChildrenDrawingCacheEnabled(enabled);
	}

	private int pointToPosition(int y) {
		// Converts the view y into content coordinates, because child bounds ignore scrolling.
		y += getScrollY();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE && y >= child.getTop() && y < child.getBottom())
				return i;
		}
		return -1;
	}

	private void startScroll() {
		touchMode = TOUCH_MODE_SCROLL;
		// Guarded by cachingStarted so repeated moves do not switch the caches on again; this
		// class never clears the flag itself.
		if (!cachingStarted) {
			setChildrenDrawnWithCacheEnabled(true);
			setChildrenDrawingCacheEnabled(true);
			cachingStarted = true;
		}
	}

	private void endScroll() {
		if (touchMode == TOUCH_MODE_SCROLL) {
			if (clearScrollingCache == null)
				clearScrollingCache = new ClearChildCacheRunnable(this);
			post(clearScrollingCache);
		}
		touchMode = TOUCH_MODE_REST;
	}
}
