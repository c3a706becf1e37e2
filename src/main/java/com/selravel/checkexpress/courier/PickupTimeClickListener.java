/*
 * Opens the batch picker (type 2011) from regionText, but only when regionText already shows text;
 * an empty field ignores the click.
 */
package com.selravel.checkexpress.courier;

import android.view.View;

class PickupTimeClickListener implements View.OnClickListener {

	final SendExpressActivity activity;

	PickupTimeClickListener(SendExpressActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (this.activity.regionText.length() != 0) {
			this.activity.showPickerDialog(2011);
		}
	}
}
