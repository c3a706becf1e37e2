/*
 * Closes the dialog it was built with when clicked. The stored activity reference is kept but is
 * not read by the click.
 */
package com.selravel.checkexpress.account;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final ManageGetAddressActivity activity;
    private final Dialog dialog;

    CancelDialogListener(ManageGetAddressActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
