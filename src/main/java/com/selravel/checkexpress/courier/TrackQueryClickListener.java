/*
 * Query handler on the tracking screen. It checks the tracking number and the chosen company, then
 * builds the tracking URL, opens it in WebActivity and calls saveRecord. Missing input shows a
 * toast instead, and promptCount limits how many toasts appear.
 */
package com.selravel.checkexpress.courier;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selravel.checkexpress.account.WebActivity;

import app.core.CommonUtils;
import app.core.OrderApiConfig;

class TrackQueryClickListener implements View.OnClickListener {

	final CheckWuliuActivity activity;

	TrackQueryClickListener(CheckWuliuActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String number = this.activity.expressNumberInput.getText().toString();
		String name = this.activity.expressNameText.getText().toString();
		// Empty number shows a toast. promptCount counts these toasts and stops them after 4,
		// after which the click does nothing.
		if ("".equals(number)) {
			if (this.activity.promptCount < 4) {
				Toast.makeText(this.activity.getApplicationContext(),
						"请输入单号...", Toast.LENGTH_LONG).show();
				this.activity.promptCount = (1 + this.activity.promptCount);
				return;
			}
		} else if (("".equals(name)) || ("".equals(this.activity.expressCode))) {
			// Reached when the number is filled but the company name or code is empty. This toast
			// shares promptCount and its limit of 4 with the empty-number toast.
			if (this.activity.promptCount < 4) {
				Toast.makeText(this.activity.getApplicationContext(),
						"请选择物流...", Toast.LENGTH_LONG).show();
				this.activity.promptCount = (1 + this.activity.promptCount);
			}
		} else {
			// Only the name is passed through CommonUtils.encodeUnicodeToPercent; the number and
			// code go in raw. For example, number 123 and code abc give
			// .../id/123/pinyin/abc/name/ followed by the encoded name.
			this.activity.trackingUrl = OrderApiConfig.kuaidiSearchUrl
					+ "/id/" + number + "/pinyin/" + this.activity.expressCode
					+ "/name/" + CommonUtils.encodeUnicodeToPercent(name);
			this.activity.trackingNumber = number;
			Intent intent = new Intent(this.activity, WebActivity.class);
			intent.putExtra("url", this.activity.trackingUrl);
			this.activity.startActivity(intent);
			// saveRecord runs after the web screen is started and only on this valid-input path.
			this.activity.saveRecord();
		}
	}
}
