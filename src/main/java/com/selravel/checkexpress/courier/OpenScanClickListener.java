/*
 * Starts the barcode capture screen for a result. FLAG_ACTIVITY_CLEAR_TOP clears any activities
 * above an existing capture instance in the task instead of stacking a new one.
 */
package com.selravel.checkexpress.courier;

import android.content.Intent;
import android.view.View;

class OpenScanClickListener implements View.OnClickListener {

	final CheckWuliuActivity activity;

	OpenScanClickListener(CheckWuliuActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity,
				MipcaActivityCapture.class);
		// Request code 0 identifies the scan result.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivityForResult(intent, 0);
	}
}
