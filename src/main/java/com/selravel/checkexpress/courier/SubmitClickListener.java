/*
 * Submit handler for the send screen. With a non-empty default address it calls startRequest(1009,
 * 1001); otherwise a message asks the user to fill in the address or to wait for it to load.
 */
package com.selravel.checkexpress.courier;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

	final SendExpressActivity activity;

	SubmitClickListener(SendExpressActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if ((this.activity.sendInfo != null) && (this.activity.sendInfo.getDefaultAddress() != null)) {
			if ((this.activity.sendInfo.getDefaultAddress().getAddress() != null) && (this.activity.sendInfo.getDefaultAddress().getAddress().length() != 0)) {
				this.activity.startRequest(1009, 1001);
				return;
			}
			this.activity.showMessage("尚未填写地址！请填写.");
			return;
		}

		this.activity.showMessage("尚未获取到默认地址！请稍后.");
	}
}
