/*
 * Dismisses the given dialog on click and does nothing else. It behaves the same as
 * CancelDialogListener, and the stored activity is not read.
 */
package com.selravel.checkexpress.account;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final ManageGetAddressActivity activity;
    private final Dialog dialog;

    DismissDialogListener(ManageGetAddressActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
