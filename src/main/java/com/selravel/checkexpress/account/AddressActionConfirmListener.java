/*
 * Confirms an action on one address. It copies the item's list id onto the activity and maps the
 * activity's bindState code to an attr string. It then shows the progress bar, starts background
 * request 1012 and closes the dialog.
 */
package com.selravel.checkexpress.account;

import android.app.Dialog;
import android.view.View;

import app.forms.Contact2;

class AddressActionConfirmListener implements View.OnClickListener {
    final ManageGetAddressActivity activity;
    private final Contact2 item;
    private final Dialog dialog;

    AddressActionConfirmListener(ManageGetAddressActivity activity, Contact2 item, Dialog dialog) {
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.listId = item.getListId();
        // A bindState outside 2004–2006 leaves attr holding whatever value it had before, so the
        // request goes out with a stale action.
        switch (activity.bindState) {
            case 2004:
                activity.attr = "delete";
                break;
            case 2005:
                activity.attr = "set";
                break;
            case 2006:
                activity.attr = "reset";
                break;
        }
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.requestAsync(1012, 1001);
        dialog.dismiss();
    }
}
