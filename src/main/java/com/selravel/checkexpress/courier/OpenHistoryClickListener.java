package com.selravel.checkexpress.courier;

import android.content.Intent;
import android.view.View;

/**
 * Opens CheckWlHistoryActivity as a plain start, with no result expected.
 */
class OpenHistoryClickListener implements View.OnClickListener {

	final CheckWuliuActivity activity;

	OpenHistoryClickListener(CheckWuliuActivity paramCheckWuActivity) {
		this.activity = paramCheckWuActivity;
	}

	public void onClick(View paramView) {
		Intent intent = new Intent();
		intent.setClass(activity,
				CheckWlHistoryActivity.class);
		this.activity.startActivity(intent);
	}
}
