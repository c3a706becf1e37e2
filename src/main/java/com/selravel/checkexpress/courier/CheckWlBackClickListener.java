/*
 * Back handler for the history screen. Outside edit mode it closes the screen; in edit mode it
 * only leaves edit mode, restoring the button label and reloading with loadRecords(1).
 */
package com.selravel.checkexpress.courier;

import android.view.View;

class CheckWlBackClickListener implements
		android.view.View.OnClickListener {

	final CheckWlHistoryActivity activity;

	CheckWlBackClickListener(CheckWlHistoryActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (this.activity.editMode == 0) {
			this.activity.finish();
			return;
		}
		this.activity.rightButton.setText("编辑");
		this.activity.editMode = 0;
		this.activity.loadRecords(1);
	}
}
