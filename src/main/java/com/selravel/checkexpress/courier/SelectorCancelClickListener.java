/*
 * Cancel handler for the company dialog on the tracking screen. It dismisses companyDialog without
 * changing the chosen company.
 */
package com.selravel.checkexpress.courier;

import android.view.View;

class SelectorCancelClickListener implements View.OnClickListener {

	final CheckWuliuActivity activity;

	SelectorCancelClickListener(CheckWuliuActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.companyDialog.dismiss();
	}
}
