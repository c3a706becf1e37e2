package com.selravel.checkexpress.courier;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button. It closes the dialog and leaves the app running.
 */
class DialogDismissListener implements View.OnClickListener {

	final CheckWuliuActivity activity;
	private final Dialog dialog;

	DialogDismissListener(CheckWuliuActivity paramCheckWuActivity,
			Dialog paramDialog) {
		this.activity = paramCheckWuActivity;
		this.dialog = paramDialog;
	}

	public void onClick(View paramView) {
		this.dialog.dismiss();
	}
}
