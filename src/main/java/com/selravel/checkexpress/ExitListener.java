/*
 * Handles the exit button of the welcome screen's no-network dialog: it shows a message, dismisses
 * the dialog and finishes WelcomeActivity.
 */
package com.selravel.checkexpress;

import android.app.Dialog;
import android.view.View;

/**
 * 退出事件监听器
 * 
 */
class ExitListener implements View.OnClickListener {
	final WelcomeActivity activity;

	ExitListener(WelcomeActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	private final Dialog dialog;

	@Override
	public void onClick(View v) {
		activity.showMessage("网络未打开，退出软件。");
		dialog.dismiss();
		activity.finish();
	}
}
