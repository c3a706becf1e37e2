/*
 * Click listener that finishes the order details activity passed to its constructor, closing that
 * screen on click.
 */
package com.selravel.checkexpress.courier;

import android.view.View;

class OrderDetailsCloseListener implements View.OnClickListener {
	final OrderDetailsActivity activity;
	
	OrderDetailsCloseListener(OrderDetailsActivity orderDetailsActivity){
		this.activity = orderDetailsActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
