/*
 * Click listener that dismisses the Dialog passed at construction and changes no state on the
 * PersonalInformationActivity.
 */
package com.selravel.checkexpress.account;

import android.app.Dialog;
import android.view.View;

// 关闭对话框
class PersonalInfoDismissListener implements View.OnClickListener {
    final PersonalInformationActivity activity;
    private final Dialog dialog;

    PersonalInfoDismissListener(PersonalInformationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
