/*
 * Opens the time-slot picker (type 2001) from timeText, only when timeText already shows text;
 * otherwise the click is ignored.
 */
package com.selravel.checkexpress.courier;

import android.view.View;

class RegionClickListener implements View.OnClickListener {

	final SendExpressActivity activity;

	RegionClickListener(SendExpressActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (this.activity.timeText.length() != 0) {
			this.activity.showPickerDialog(2001);
		}
	}
}
