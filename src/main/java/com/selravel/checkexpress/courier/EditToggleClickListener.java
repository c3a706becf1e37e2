/*
 * Toggles the history screen between view mode (editMode 0) and edit mode (editMode 1). Each
 * switch changes the right button label to match and reloads with loadRecords(1).
 */
package com.selravel.checkexpress.courier;

import android.view.View;

class EditToggleClickListener implements
		android.view.View.OnClickListener {

	final CheckWlHistoryActivity activity;

	EditToggleClickListener(CheckWlHistoryActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (this.activity.editMode == 0) {
			this.activity.rightButton.setText("完成");
			this.activity.editMode = 1;
			this.activity.loadRecords(1);
			return;
		}
		this.activity.rightButton.setText("编辑");
		this.activity.editMode = 0;
		this.activity.loadRecords(1);
	}
}
