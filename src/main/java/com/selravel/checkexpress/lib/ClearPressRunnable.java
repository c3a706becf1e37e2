/*
 * Clears the pressed look from a tapped list child and from the list itself. It then posts the
 * pending click unless the list's data changed in the meantime, and returns the list to the rest
 * touch mode.
 */
package com.selravel.checkexpress.lib;

import android.view.View;

class ClearPressRunnable implements Runnable {
	final PLA_AbsListView view;

	ClearPressRunnable(PLA_AbsListView listView,
			View child, PLA_AbsListView.PerformClick performClick) {
		this.view = listView;
		this.childView = child;
		this.performClick = performClick;
	}

	private final View childView;
	private final PLA_AbsListView.PerformClick performClick;

	@Override
	public void run() {
		this.childView.setPressed(false);
		this.view.setPressed(false);
		if (!this.view.dataChanged)
			this.view.post(this.performClick);
		// 重置触摸状态
		this.view.touchMode = PLA_AbsListView.TOUCH_MODE_REST;
	}
}
