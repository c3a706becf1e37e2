package com.selravel.checkexpress.courier;

import android.view.View;

/**
 * Ignores clicks. initViews also hides its view.
 */
class NoopClickListener implements View.OnClickListener {

	final SendExpressActivity activity;

	NoopClickListener(SendExpressActivity paramSendExpressActivity) {
		this.activity = paramSendExpressActivity;
	}

	public void onClick(View paramView) {
	}
}
