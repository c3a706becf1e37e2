/*
 * Refresh click handler that requests a reload with codes 1011 and 1001, which OrderDetailsHandler
 * treats as a loaded result and a network error.
 */
package com.selravel.checkexpress.courier;

import android.view.View;

class OrderDetailsRefreshListener implements View.OnClickListener {		
		final OrderDetailsActivity activity;
		
		OrderDetailsRefreshListener(OrderDetailsActivity orderDetailsActivity){
			this.activity = orderDetailsActivity;
		}

		@Override
		public void onClick(View v) {
			// Only reload when no load is in progress
			if (activity.progressBar.getVisibility() == View.GONE) {
				activity.startLoad(1011, 1001);
			}
		}

	}
