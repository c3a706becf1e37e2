package com.selravel.checkexpress.courier;

import android.view.View;

/**
 * Opens the company dialog only once companiesLoaded shows a non-empty list has loaded.
 */
class ListRetryClickListener implements View.OnClickListener {

	final CheckWuliuActivity activity;

	ListRetryClickListener(CheckWuliuActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (this.activity.companiesLoaded) {
			this.activity.showCompanyDialog();
		}
	}
}
