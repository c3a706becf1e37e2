/*
 * Click handler that dismisses the dialog passed to its constructor, with no other change to the
 * tracking screen.
 */
package com.selravel.checkexpress.courier;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	final CheckWuliuActivity activity;
	private final Dialog dialog;

	DialogDismissListener(CheckWuliuActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
