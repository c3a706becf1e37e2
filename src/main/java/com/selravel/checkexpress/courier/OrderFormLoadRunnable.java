/*
 * Background task for the order list: runs fetchOrders with its code, then posts that code to the
 * activity's handler; any exception posts 1001 instead.
 */
package com.selravel.checkexpress.courier;

class OrderFormLoadRunnable implements Runnable {
		private final int what;
		final OrderFormActivity activity;
		
		OrderFormLoadRunnable(OrderFormActivity activity,int what){
			this.activity = activity;
			this.what = what;
		}
		
		@Override
		public void run() {
			try {
				activity.fetchOrders(what);
				activity.handler.sendMessage(activity.handler.obtainMessage(what));
			} catch (Exception e) {
				activity.handler.sendMessage(activity.handler.obtainMessage(1001));
			}
		}
		
	}
