/*
 * Background load for the details screen: runs fetchOrder with okWhat, then posts okWhat to the
 * activity's handler; if either step throws, it posts errorWhat instead.
 */
package com.selravel.checkexpress.courier;

class OrderDetailsLoadThread extends Thread {
		private final int okWhat, errorWhat;
		final OrderDetailsActivity activity;
		
		OrderDetailsLoadThread(OrderDetailsActivity orderDetailsActivity, int okWhat, int errorWhat){
			this.activity = orderDetailsActivity;
			this.okWhat = okWhat;
			this.errorWhat = errorWhat;
		}
		
		@Override
		public void run() {
			try {
				activity.fetchOrder(okWhat);
				activity.handler.sendMessage(activity.handler.obtainMessage(okWhat));
			} catch (Exception e) {
				activity.handler.sendMessage(activity.handler.obtainMessage(errorWhat));
			}
		}
	}
