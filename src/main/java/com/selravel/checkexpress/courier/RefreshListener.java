/*
 * Pull-to-refresh handler for the history list. A refresh reloads with loadRecords(1), and
 * load-more does nothing.
 */
package com.selravel.checkexpress.courier;

import com.selravel.checkexpress.myview.XListView;

class RefreshListener implements XListView.OnRefreshLoadListener {

	final CheckWlHistoryActivity activity;

	RefreshListener(CheckWlHistoryActivity activity) {
		this.activity = activity;
	}

	public void onLoadMore() {
	}

	public void onRefresh() {
		this.activity.loadRecords(1);
	}
}
