/*
 * Opens the address edit dialog with code 2007 and an empty Contact2 when its view is clicked, so
 * the dialog starts with no existing address.
 */
package com.selravel.checkexpress.account;

import android.view.View;

import app.forms.Contact2;

class AddAddressClickListener implements View.OnClickListener {
    final ManageGetAddressActivity activity;

    AddAddressClickListener(ManageGetAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showEditAddressDialog(2007, new Contact2());
    }
}
