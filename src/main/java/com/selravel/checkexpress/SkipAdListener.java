/*
 * Handles the close button on the splash advert: it goes straight to TabbarActivity, opens the
 * tutorial on first run, finishes the welcome screen and logs the close event.
 */
package com.selravel.checkexpress;

import android.content.Intent;
import android.view.View;

import analytics.EventTracker;
import app.core.AppState;

/**
 * 闪屏广告图片跳转按钮事件监听器
 * 
 */
class SkipAdListener implements View.OnClickListener {
	final WelcomeActivity activity;

	SkipAdListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Clearing showTabs makes the pending WelcomeHandler navigation paths find the flag false,
		// so they do not open TabbarActivity again.
		AppState.setShowTabs(false);
		Intent intent = new Intent(activity, TabbarActivity.class);
		activity.startActivity(intent);
		activity.startTutorialOnFirstRun();
		activity.finish();
		EventTracker
				.trackEvent(activity, "adb_click", "闪屏广告关闭");
	}
}
