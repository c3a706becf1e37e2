package com.selravel.checkexpress.courier;

import android.view.View;

/**
 * Opens the company dialog only once companiesLoaded shows a non-empty list has loaded.
 */
class ListReloadClickListener implements View.OnClickListener {

	final CheckWuliuActivity activity;

	ListReloadClickListener(CheckWuliuActivity paramCheckWuActivity) {
		this.activity = paramCheckWuActivity;
	}

	public void onClick(View paramView) {
		if (this.activity.companiesLoaded) {
			this.activity.showCompanyDialog();
		}
	}
}
