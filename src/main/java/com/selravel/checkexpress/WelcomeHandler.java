/*
 * Runs on the UI thread and turns the codes posted by WelcomeTaskRunnable into the next splash
 * stage. A 1004 message is forwarded as whatever code WelcomeActivity.nextWhat holds. Code 1011
 * starts the longer wait and the advert fetch. Code 1012, and most 1002 outcomes, open
 * TabbarActivity, guarded by AppState's showTabs flag so only the first path navigates. An advert
 * that succeeded, is open and whose package is not installed is displayed instead of navigating.
 */
package com.selravel.checkexpress;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import app.api.ImageLoader;
import app.core.AppState;
import app.core.CommonUtils;

/**
 * 启动界面消息处理器
 * 
 */
class WelcomeHandler extends Handler {
	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1011:
			// Second stage: a 3-second wait that ends in 1012 runs in parallel with the advert
			// fetch. A displayed advert is therefore replaced by the tabs when 1012 arrives,
			// unless showTabs was already cleared.
			activity.delay = 3000;
			activity.nextWhat = 1012;
			activity.runInBackground(1004, 1004);
			activity.runInBackground(1002, 1002);
			break;
		case 1012:
			Boolean showTabs = AppState.getShowTabs();
			if (showTabs) {
				Intent intent = new Intent(activity, TabbarActivity.class);
				AppState.setShowTabs(false);
				activity.startActivity(intent);
				activity.startTutorialOnFirstRun();
				activity.finish();
			}
			break;
		case 1004:
			activity.handler.sendMessage(activity.handler
					.obtainMessage(activity.nextWhat));
			break;
		case 1002:
			// A null adInfo, from a failed or unfinished fetch, takes the same navigation path as
			// an advert that is not successful or not open.
			if (activity.adInfo != null) {
				Boolean success = activity.adInfo.isSuccess();
				Boolean open = activity.adInfo.isOpen();
				if (success && open) {
					String adPackage = activity.adInfo.getPackageName();
					Boolean isInstalled = CommonUtils.isAppInstalled(activity,
							adPackage);
					// An advert for an app already installed on the device is skipped, and the
					// user goes straight to the tabs.
					if (!isInstalled) {
						activity.adImage.setVisibility(ImageView.VISIBLE);
						activity.closeImage.setVisibility(ImageView.VISIBLE);
						new ImageLoader(activity).loadImage(activity.adImage,
								activity.adInfo.getImageUrl(), 1280,
								R.drawable.welcome_img1, -1, 720);
					} else {
						Boolean showTabs1 = AppState.getShowTabs();
						if (showTabs1) {
							Intent intent = new Intent(activity,
									TabbarActivity.class);
							AppState.setShowTabs(false);
							activity.startActivity(intent);
							activity.startTutorialOnFirstRun();
							activity.finish();
						}
					}
				} else {
					Boolean showTabs2 = AppState.getShowTabs();
					if (showTabs2) {
						Intent intent = new Intent(activity,
								TabbarActivity.class);
						AppState.setShowTabs(false);
						activity.startActivity(intent);
						activity.startTutorialOnFirstRun();
						activity.finish();
					}
				}
			} else {
				Boolean showTabs3 = AppState.getShowTabs();
				if (showTabs3) {
					Intent intent = new Intent(activity, TabbarActivity.class);
					AppState.setShowTabs(false);
					activity.startActivity(intent);
					activity.startTutorialOnFirstRun();
					activity.finish();
				}
			}
			break;
		case 1001:
			activity.showLoadError();
			break;
		}
	}
}
