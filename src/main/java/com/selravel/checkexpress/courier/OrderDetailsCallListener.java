/*
 * Opens the dialer filled in with the courier's phone from the activity's order data.
 */
package com.selravel.checkexpress.courier;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click listener that dials the courier of the order.
 */
class OrderDetailsCallListener implements View.OnClickListener {
	final OrderDetailsActivity activity;
	
	OrderDetailsCallListener(OrderDetailsActivity orderDetailsActivity){
		this.activity = orderDetailsActivity;
	}
	
	@Override
	public void onClick(View v) {
		// ACTION_DIAL only shows the number in the dialer, so no call permission is needed.
		activity.startActivity(new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + activity.courierInfo.getCourier().getPhone())));
	}
	
}
