/*
 * Click handler on the send screen that opens the address management screen for a result;
 * SendExpressActivity.onActivityResult reads the picked address back under request code 100.
 */
package com.selravel.checkexpress.courier;

import android.content.Intent;
import android.view.View;

import com.selravel.checkexpress.account.ManageGetAddressActivity;

class AddressPickClickListener implements View.OnClickListener {

	final SendExpressActivity activity;

	AddressPickClickListener(SendExpressActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(this.activity,
				ManageGetAddressActivity.class);
		this.activity.startActivityForResult(intent, 100);
	}
}
