package com.selravel.checkexpress.courier;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handles LoadLogisticsRunnable results. On 0 it copies the items and sets companiesLoaded only
 * for a non-empty list, which enables the company dialog. On -1 it shows a network toast.
 */
class ResultHandler extends Handler {

	final CheckWuliuActivity activity;

	ResultHandler(CheckWuliuActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			break;
		case 0:
			if (this.activity.companyCatalog != null) {
				this.activity.companyList = this.activity.companyCatalog
						.getItems();
				if ((this.activity.companyList != null)
						&& (this.activity.companyList.size() != 0)) {
					this.activity.companiesLoaded = true;
				}
			}

			break;
		case -1:
			Toast.makeText(this.activity, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
}
