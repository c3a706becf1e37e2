package com.selravel.checkexpress.courier;

import android.view.View;

/**
 * Closes the company dialog without changing the selection.
 */
class SelectorCancelClickListener implements View.OnClickListener {

	final CheckWuliuActivity activity;

	SelectorCancelClickListener(CheckWuliuActivity paramCheckWuActivity) {
		this.activity = paramCheckWuActivity;
	}

	public void onClick(View paramView) {
		this.activity.companyDialog.dismiss();
	}
}
