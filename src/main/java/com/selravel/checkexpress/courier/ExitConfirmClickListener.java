/*
 * Confirm handler for an exit dialog on the tracking screen. It dismisses the dialog, sets the
 * shared tab flag in AppState, then ends the whole app process.
 */
package com.selravel.checkexpress.courier;

import android.app.Dialog;
import android.os.Process;
import android.view.View;

import app.core.AppState;

class ExitConfirmClickListener implements android.view.View.OnClickListener {

	final CheckWuliuActivity activity;
	private final Dialog dialog;

	ExitConfirmClickListener(CheckWuliuActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
		AppState.setShowTabs(Boolean.valueOf(true));
		AppState.setShowTabs(Boolean.valueOf(false));
		// Killing the process ends the app at once, and System.exit follows as a second stop.
		Process.killProcess(Process.myPid());
		System.exit(1);
	}
}
