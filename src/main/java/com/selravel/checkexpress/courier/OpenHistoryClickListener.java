/*
 * Opens the tracking history screen from the tracking screen with a plain intent; no result is
 * expected back.
 */
package com.selravel.checkexpress.courier;

import android.content.Intent;
import android.view.View;

class OpenHistoryClickListener implements View.OnClickListener {

	final CheckWuliuActivity activity;

	OpenHistoryClickListener(CheckWuliuActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity,
				CheckWlHistoryActivity.class);
		this.activity.startActivity(intent);
	}
}
