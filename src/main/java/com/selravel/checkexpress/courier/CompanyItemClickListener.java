/*
 * Item handler for the company dialog on the tracking screen. It copies the tapped entry's code,
 * name and logo into the activity's expressCode, companyName and remark fields, shows the name in
 * the company field, and closes the dialog.
 */
package com.selravel.checkexpress.courier;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class CompanyItemClickListener
		implements android.widget.AdapterView.OnItemClickListener {

	final CheckWuliuActivity activity;

	CompanyItemClickListener(CheckWuliuActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		this.activity.expressCode = this.activity.companyList
				.get(position).getCode();
		this.activity.companyName = this.activity.companyList
				.get(position).getName();
		this.activity.remark = this.activity.companyList.get(position)
				.getLogo();
		// An entry with an empty name shows a toast asking for a new choice and leaves the shown
		// name unchanged, though the fields copied above stay set.
		if ("".equals(this.activity.companyName)) {
			Toast.makeText(this.activity.getApplicationContext(),
					"请重新选择物流...", Toast.LENGTH_SHORT).show();
		} else {
			this.activity.expressNameText.setText(this.activity.companyName);
		}

		this.activity.companyDialog.dismiss();
	}

}
