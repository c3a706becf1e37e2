/*
 * Close handler for the dialog built by SendExpressActivity.showPickerDialog. It dismisses that
 * dialog and leaves every selection unchanged.
 */
package com.selravel.checkexpress.courier;

import android.app.Dialog;
import android.view.View;

class PickerDismissListener implements View.OnClickListener {

	final SendExpressActivity activity;
	private final Dialog dialog;

	PickerDismissListener(SendExpressActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
