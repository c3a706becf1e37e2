package com.selravel.checkexpress.courier;

import android.content.Intent;
import android.view.View;

class OpenScanClickListener implements View.OnClickListener {

	final CheckWuliuActivity activity;

	OpenScanClickListener(CheckWuliuActivity paramCheckWuActivity) {
		this.activity = paramCheckWuActivity;
	}

	public void onClick(View paramView) {
		Intent localIntent = new Intent();
		localIntent.setClass(activity,
				MipcaActivityCapture.class);
		// 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP (0x04000000). Request code 0 identifies the
		// scan result.
		localIntent.setFlags(67108864);
		this.activity.startActivityForResult(localIntent, 0);
	}
}
