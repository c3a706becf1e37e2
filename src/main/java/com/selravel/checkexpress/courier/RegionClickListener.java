package com.selravel.checkexpress.courier;

import android.view.View;

/**
 * Opens picker 2001 only while timeText is non-empty.
 */
class RegionClickListener implements View.OnClickListener {

	final SendExpressActivity activity;

	RegionClickListener(SendExpressActivity paramSendExpressActivity) {
		this.activity = paramSendExpressActivity;
	}

	public void onClick(View paramView) {
		if (this.activity.timeText.length() != 0) {
			this.activity.showPickerDialog(2001);
		}
	}
}
