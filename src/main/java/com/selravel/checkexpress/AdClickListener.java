/*
 * Handles taps on the splash advert image: if WelcomeActivity has loaded adInfo, it opens
 * WebActivity with the advert's click URL and title. The analytics event is logged whether or not
 * adInfo is set.
 */
package com.selravel.checkexpress;

import android.content.Intent;
import android.view.View;

import analytics.EventTracker;
import app.core.AppState;

import com.selravel.checkexpress.account.WebActivity;

/**
 * 广告图片点击事件监听器
 * 
 */
class AdClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	AdClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.adInfo != null) {
			Intent intent = new Intent(activity, WebActivity.class);
			intent.putExtra("url", activity.adInfo.getClickUrl());
			intent.putExtra("title", activity.adInfo
					.getTitle());
			// Clearing the splash flag makes WelcomeActivity's next onResume skip the splash
			// sequence and set the flag back to true.
			AppState.setShowSplash(false);
			activity.startActivity(intent);
		}
		EventTracker
				.trackEvent(activity, "adb_click", "闪屏广告点击");
	}
}
