package com.selravel.checkexpress.courier;

import app.api.ApiClient2;
import app.core.OrderApiConfig;

/**
 * Worker that loads the express company list. It posts 0 on success or -1 on any exception.
 * ResultHandler reads companyCatalog on 0.
 */
class LoadLogisticsRunnable implements Runnable {

	final CheckWuliuActivity activity;

	LoadLogisticsRunnable(CheckWuliuActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			this.activity.orderApi = new ApiClient2(this.activity);
			String url = OrderApiConfig.expressListUrl;
			this.activity.companyCatalog = this.activity.orderApi
					.getExpressCompanies(url, this.activity, 1);
			this.activity.handler.sendMessage(this.activity.handler
					.obtainMessage(0));
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.handler.sendMessage(this.activity.handler
					.obtainMessage(-1));
		}
	}
}
