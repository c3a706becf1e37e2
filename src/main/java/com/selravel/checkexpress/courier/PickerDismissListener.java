package com.selravel.checkexpress.courier;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the picker dialog without changing any selection.
 */
class PickerDismissListener implements View.OnClickListener {

	final SendExpressActivity activity;
	private final Dialog dialog;

	PickerDismissListener(SendExpressActivity paramSendExpressActivity,
			Dialog paramDialog) {
		this.activity = paramSendExpressActivity;
		this.dialog = paramDialog;
	}

	public void onClick(View paramView) {
		this.dialog.dismiss();
	}
}
