/*
 * Click handler for the right image on the send screen, which initViews hides; a click does
 * nothing.
 */
package com.selravel.checkexpress.courier;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

	final SendExpressActivity activity;

	NoopClickListener(SendExpressActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
	}
}
