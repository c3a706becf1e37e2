/*
 * Cancel button of the logout dialog: it only dismisses the dialog, so no request starts and the
 * activity stays open.
 */
package com.selravel.checkexpress.account;

import android.app.Dialog;
import android.view.View;

class SetDialogCancelClickListener implements View.OnClickListener {

    final SetActivity activity;
    private final Dialog dialog;

    SetDialogCancelClickListener(SetActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
