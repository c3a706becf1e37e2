/*
 * Back button handler for the reset-password screen; it only finishes the activity.
 */
package com.selravel.checkexpress.account;

import android.view.View;

class ResetPasswordBackClickListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    ResetPasswordBackClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
