/*
 * Confirm button of the logout dialog: it starts request 1011 with fallback 1001, whose reply
 * SetActivityHandler handles, then dismisses the dialog.
 */
package com.selravel.checkexpress.account;

import android.app.Dialog;
import android.view.View;

class SetDialogConfirmClickListener implements View.OnClickListener {

    final SetActivity activity;
    private final Dialog dialog;

    SetDialogConfirmClickListener(SetActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.startRequest(1011, 1001);
        dialog.dismiss();
    }
}
