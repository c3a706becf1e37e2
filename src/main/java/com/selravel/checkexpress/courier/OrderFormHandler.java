/*
 * Applies the results a load leaves in the activity's pageResult or nextPageResult once it posts
 * its code. 1002 and 1011 replace the orders list with the first page, 1003 appends the next page
 * and 1001 reports a network failure. The refresh paths set the XListView's load-more switch from
 * lastPage, and 1003 sets it from the fetched page.
 */
package com.selravel.checkexpress.courier;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.forms.Chunk;

class OrderFormHandler extends Handler{
		final OrderFormActivity activity;
		
		OrderFormHandler(OrderFormActivity mainActivity){
			this.activity = mainActivity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				activity.progressBar.setVisibility(View.GONE);
				activity.progressLayout.setVisibility(View.GONE);
				activity.orderList.restoreState();
				Toast.makeText(activity, "网络较差，请检查网络连接，或者稍后重试！",
						Toast.LENGTH_SHORT).show();
				break;
			case 1002:
			case 1011:
				if(activity.pageResult != null){
					if(activity.pageResult.isSuccess()){
						activity.lastPage = activity.pageResult.isLastPage();
						List<Chunk> pageData = activity.pageResult.getOrders();
						// A null or empty page becomes an empty list and shows noOrderView, so the
						// clear below leaves the adapter with no rows.
						if(pageData==null || pageData.size()==0){
							pageData = new ArrayList<Chunk>();
							activity.noOrderView.setVisibility(View.VISIBLE);
						}
						activity.orders.clear();
						activity.orders.addAll(pageData);
						activity.orderAdapter.notifyDataSetChanged();
					}else if(!activity.pageResult.isLoggedIn()){
						activity.unloginLayout.setVisibility(View.VISIBLE);
					}else{
						Toast.makeText(activity, activity.pageResult.getMessage(),Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(activity, "【网络异常】请检查网络是否连接！",
							Toast.LENGTH_SHORT).show();
				}
				
				activity.progressLayout.setVisibility(View.GONE);
				activity.progressBar.setVisibility(View.GONE);
				
				// Load-more is enabled only while lastPage is false.
				if(activity.lastPage){
					activity.orderList.setPullLoadEnable(false);
				}else{
					activity.orderList.setPullLoadEnable(true);
				}
				activity.orderList.stopRefresh();
				
				break;
				
			case 1003:
				if(activity.nextPageResult == null || activity.nextPageResult.getOrders()==null || activity.nextPageResult.getOrders().size()==0){
					activity.orderList.setPullLoadEnable(false);
				}else{
					activity.orders.addAll(activity.nextPageResult.getOrders());
					activity.orderAdapter.notifyDataSetChanged();
				}
				// This check sets the final switch state: a non-null page with no orders and
				// isLastPage false ends with load-more enabled, undoing the disable above.
				if(activity.nextPageResult == null || activity.nextPageResult.isLastPage()){
					activity.orderList.setPullLoadEnable(false);
				}else{
					activity.orderList.setPullLoadEnable(true);
				}
				activity.orderList.stopLoadMore();
				activity.progressBar.setVisibility(View.GONE);
				break;
			}
		}
		
	}
