/*
 * Click handler for a dialog shown by CutImageActivity: a click finishes the activity and then
 * dismisses the dialog, in that order.
 */
package com.selravel.checkexpress.account;

import android.app.Dialog;
import android.view.View;

class CutImageDialogClickListener implements View.OnClickListener {

    final CutImageActivity activity;
    private final Dialog dialog;

    CutImageDialogClickListener(CutImageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        dialog.dismiss();
    }
}
