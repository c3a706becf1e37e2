package com.selravel.checkexpress.courier;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.model.Item;

/**
 * Takes the code (sku), name and size from the tapped item. An empty name keeps the old label and
 * asks for a new choice, but the code and remark still update. The dialog closes either way.
 */
class CompanyItemClickListener
		implements android.widget.AdapterView.OnItemClickListener {

	final CheckWuliuActivity activity;

	CompanyItemClickListener(CheckWuliuActivity paramCheckWuActivity) {
		this.activity = paramCheckWuActivity;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		this.activity.expressCode = ((Item) this.activity.companyList
				.get(paramInt)).getSku();
		this.activity.companyName = ((Item) this.activity.companyList
				.get(paramInt)).getName();
		this.activity.remark = ((Item) this.activity.companyList.get(paramInt))
				.getSize();
		if ("".equals(this.activity.companyName)) {
			Toast.makeText(this.activity.getApplicationContext(),
					"请重新选择物流...", 0).show();
		} else {
			this.activity.expressNameText.setText(this.activity.companyName);
		}

		this.activity.companyDialog.dismiss();
	}

}
