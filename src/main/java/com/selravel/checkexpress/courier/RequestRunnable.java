/*
 * Background task behind SendExpressActivity.startRequest. It runs performRequest with the success
 * code, then posts that code to the activity's handler. Any exception posts the error code
 * instead, so every result reaches the UI thread through the handler.
 */
package com.selravel.checkexpress.courier;

class RequestRunnable implements Runnable {

	final SendExpressActivity activity;
	private final int successWhat;
	private final int errorWhat;

	RequestRunnable(SendExpressActivity activity,
			int successWhat, int errorWhat) {
		this.activity = activity;
		this.successWhat = successWhat;
		this.errorWhat = errorWhat;
	}

	public void run() {
		try {
			this.activity.performRequest(this.successWhat);
			this.activity.handler.sendMessage(this.activity.handler
					.obtainMessage(this.successWhat));
			return;
		} catch (Exception e) {
			this.activity.handler.sendMessage(this.activity.handler
					.obtainMessage(this.errorWhat));
			e.printStackTrace();
		}
	}
}
