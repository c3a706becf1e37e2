/*
 * List that adds a pull-down refresh header and a pull-up or tap load-more footer to the inherited
 * list. initColumns must run before any touch or setPullLoadEnable(true), because those paths use
 * headerView and footerView. onTouchEvent tracks finger travel to grow the header or count the
 * upward pull, and on release calls onRefresh or onLoadMore on the listener. The refreshing and
 * pullLoading flags stay set until the host calls stopRefresh, stopLoadMore or restoreState, which
 * blocks repeated triggers in between.
 */
package com.selravel.checkexpress.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selravel.checkexpress.lib.PLA_AbsListView;

/**
 * 下拉刷新、底部加载更多的列表。位置0是刷新头部，数据从位置1开始
 */
public class XListView extends PLA_AbsListView {
	/**
	 * 拉动距离与头部高度之比
	 */
	private static final float OFFSET_RATIO = 1.8f;

	/**
	 * 50 dp in pixels, 100 px at density 2; the header height or the upward pull must exceed it to
	 * trigger a refresh or a load.
	 */
	private final int pullDelta;
	/**
	 * -1 marks that no gesture is in progress, so the first event after a release seeds it.
	 */
	private float lastY = -1;
	private int pullUpDistance = 0;
	private TextView headerView;
	private TextView footerView;
	private OnRefreshLoadListener listener;
	private boolean refreshing = false;
	private boolean pullLoading = false;
	private boolean pullLoadEnabled = false;

	/**
	 * 下拉刷新、加载更多回调
	 */
	public interface OnRefreshLoadListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDelta = (int) (50 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * 只按一列排列，列数不用
	 */
	public void setColumnNumberV(int number) {
	}

	/**
	 * 加入刷新头部和加载更多底部
	 */
	public void initColumns() {
		int padding = pullDelta / 5;
		headerView = new TextView(getContext());
		headerView.setGravity(Gravity.CENTER);
		headerView.setText("下拉刷新");
		// Height 0 hides the header until a pull grows it.
		headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView);
		footerView = new TextView(getContext());
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(padding, padding, padding, padding);
		footerView.setText("查看更多");
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(v -> startLoadMore());
		addFooterView(footerView);
	}

	public void setXListViewListener(OnRefreshLoadListener l) {
		listener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (footerView != null)
			footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerView.setText("下拉刷新");
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerView.setText("查看更多");
		}
	}

	/**
	 * 数据重新载入后，结束刷新和加载更多状态
	 */
	public void restoreState() {
		stopRefresh();
		stopLoadMore();
	}

	private void startLoadMore() {
		if (pullLoadEnabled && !pullLoading) {
			pullLoading = true;
			footerView.setText("正在加载...");
			if (listener != null)
				listener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		LayoutParams lp = headerView.getLayoutParams();
		lp.height = Math.max(0, height);
		headerView.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1)
			lastY = ev.getRawY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int height = headerView == null ? 0 : headerView.getLayoutParams().height;
			if (headerView != null && getScrollY() == 0 && (height > 0 || deltaY > 0)) {
				// The header grows by the finger travel divided by OFFSET_RATIO, so a 90 px pull
				// adds 50 px; the prompt text is chosen from the height before this step.
				setHeaderHeight(height + (int) (deltaY / OFFSET_RATIO));
				if (!refreshing)
					headerView.setText(height > pullDelta ? "松开刷新数据" : "下拉刷新");
			} else if (pullLoadEnabled && !pullLoading && getScrollY() >= maxScroll() && deltaY < 0) {
				pullUpDistance -= (int) deltaY;
				footerView.setText(pullUpDistance > pullDelta ? "松开载入更多" : "查看更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (headerView != null && headerView.getLayoutParams().height > 0) {
				if (!refreshing && headerView.getLayoutParams().height > pullDelta) {
					refreshing = true;
					headerView.setText("正在刷新...");
					if (listener != null)
						listener.onRefresh();
				}
				// 刷新中保留头部，直到stopRefresh
				setHeaderHeight(refreshing ? pullDelta : 0);
			}
			if (pullUpDistance > pullDelta)
				startLoadMore();
			pullUpDistance = 0;
			break;
		}
		// The event is always passed on, so the list keeps scrolling while the header or footer
		// reacts.
		return super.onTouchEvent(ev);
	}
}
