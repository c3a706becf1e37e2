/*
 * Connects XListView pull gestures to the activity: pull-to-refresh reloads with 1011 and
 * load-more asks for the next page with 1003, both reporting failure as 1001.
 */
package com.selravel.checkexpress.courier;

import com.selravel.checkexpress.myview.XListView;

class OrderFormRefreshListener implements XListView.OnRefreshLoadListener{
		final OrderFormActivity activity;
		
		OrderFormRefreshListener(OrderFormActivity mainActivity){
			activity = mainActivity;
		}
		
	@Override
	public void onRefresh() {
		activity.startLoad(1011,1001);
	}

	@Override
	public void onLoadMore() {
		// Loads more only while lastPage is false.
		if(!activity.lastPage){
			activity.startLoad(1003,1001);
		}
	}
	
}
