/*
 * Click handler that opens the system wireless settings screen and then closes the dialog it was
 * built with.
 */
package com.selravel.checkexpress;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 设置网络事件监听器：打开系统网络设置
 * 
 */
class NetworkSettingsListener implements View.OnClickListener {
	/**
	 * Held so the settings screen can be started from the welcome screen's context.
	 */
	final WelcomeActivity activity;

	NetworkSettingsListener(WelcomeActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	private final Dialog dialog;

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		dialog.dismiss();
	}
}
