/*
 * Opens the courier picker (type 2003) only when the courier field already shows text; an empty
 * field ignores the click.
 */
package com.selravel.checkexpress.courier;

import android.view.View;

class LogisticsClickListener implements View.OnClickListener {

	final SendExpressActivity activity;

	LogisticsClickListener(SendExpressActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (this.activity.logisticsText.length() != 0) {
			this.activity.showPickerDialog(2003);
		}
	}
}
