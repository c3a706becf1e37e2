package com.selravel.checkexpress.courier;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selravel.checkexpress.account.WebActivity;

import app.core.CommonUtils;
import app.core.OrderApiConfig;

/**
 * Builds the tracking URL, opens it in WebActivity, then saves a record.
 */
class TrackQueryClickListener implements View.OnClickListener {

	final CheckWuliuActivity activity;

	TrackQueryClickListener(CheckWuliuActivity paramCheckWuActivity) {
		this.activity = paramCheckWuActivity;
	}

	public void onClick(View paramView) {
		String str1 = this.activity.expressNumberInput.getText().toString();
		String str2 = this.activity.expressNameText.getText().toString();
		String str3 = this.activity.expressCode;
		// Empty number shows a toast. promptCount counts these toasts and stops them after 4,
		// after which the click does nothing.
		if ("".equals(str1)) {
			if (this.activity.promptCount < 4) {
				Toast.makeText(this.activity.getApplicationContext(),
						"请输入单号...", 1).show();
				CheckWuliuActivity localCheckWuActivity = this.activity;
				localCheckWuActivity.promptCount = (1 + localCheckWuActivity.promptCount);
				return;
			}
		} else if (("".equals(str2)) || ("".equals(this.activity.expressCode))) {
			if (this.activity.promptCount < 4) {
				Toast.makeText(this.activity.getApplicationContext(),
						"请选择物流...", 1).show();
				CheckWuliuActivity localCheckWuActivity = this.activity;
				localCheckWuActivity.promptCount = (1 + this.activity.promptCount);
			}
		} else {
			// Example: number 123 with code abc gives .../id/123/pinyin/abc/name/<encoded name>.
			// Only the name is percent-encoded; the number and code go in as typed.
			this.activity.trackingUrl = OrderApiConfig.kuaidiSearchUrl
					+ "/id/" + str1 + "/pinyin/" + this.activity.expressCode
					+ "/name/" + CommonUtils.encodeUnicodeToPercent(str2);
			this.activity.trackingNumber = str1;
			Intent localIntent = new Intent(this.activity, WebActivity.class);
			localIntent.putExtra("url", this.activity.trackingUrl);
			this.activity.startActivity(localIntent);
			this.activity.saveRecord();
		}
	}
}
