/*
 * Item handler for the pickers built by showPickerDialog; the type given at construction decides
 * which fields a tap writes. Type 2011 selects a batch by position and defaults the time to that
 * batch's first slot. Type 2001 picks a slot within the batch at selectedIndex, and 2003 picks a
 * courier. Each branch ends by dismissing the dialog.
 */
package com.selravel.checkexpress.courier;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class PickerItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final SendExpressActivity activity;
	private final int type;
	private final Dialog dialog;

	PickerItemClickListener(SendExpressActivity activity,
			int type, Dialog dialog) {
		this.activity = activity;
		this.type = type;
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		switch (this.type) {
		default:
			this.dialog.dismiss();
			break;
		// Tapping position 2 stores selectedIndex 2 and shows batch 2's date in regionText. It
		// then shows slot 0 of that batch in timeText and stores its id in requiredTime, so the
		// time never comes from the previous batch.
		case 2011:
			if (this.activity.sendInfo.getBatches() != null) {
				this.activity.selectedIndex = position;
				this.activity.regionText
						.setText(this.activity.sendInfo
								.getBatches().get(this.activity.selectedIndex)
								.getDate());
				this.activity.timeText
						.setText(this.activity.sendInfo
								.getBatches().get(this.activity.selectedIndex)
								.getTimes().get(0).getName());
				this.activity.requiredTime = String
						.valueOf(this.activity.sendInfo
								.getBatches().get(this.activity.selectedIndex)
								.getTimes().get(0).getId());
			}

			this.dialog.dismiss();
			break;
		case 2001:

			if (this.activity.sendInfo.getBatches() != null) {
				this.activity.timeText
						.setText(this.activity.sendInfo
								.getBatches().get(this.activity.selectedIndex)
								.getTimes().get(position).getName());
				this.activity.requiredTime = String
						.valueOf(this.activity.sendInfo
								.getBatches().get(this.activity.selectedIndex)
								.getTimes().get(position).getId());
			}

			this.dialog.dismiss();
			break;
		case 2003:

			this.activity.logisticsText
					.setText(this.activity.sendInfo
							.getCouriers().get(position).getName());
			this.activity.expressCompanyId = String
					.valueOf(this.activity.sendInfo
							.getCouriers().get(position).getId());

			this.dialog.dismiss();
		}
	}
	}
