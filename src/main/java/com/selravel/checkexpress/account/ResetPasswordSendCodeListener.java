/*
 * Send-code button for password reset: it acts only while sendCodeTimer reports finished and the
 * phone is exactly 11 characters, then starts the timer and request 1009, which the handler turns
 * into request 1007.
 */
package com.selravel.checkexpress.account;

import android.view.View;

class ResetPasswordSendCodeListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    ResetPasswordSendCodeListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.sendCodeTimer.isFinished()) {
            activity.phone = activity.phoneEdit.getText().toString();
            if (activity.phone == null ||
                    activity.phone.length() == 0) {
                activity.showMessage("请输入手机号！");
            } else if (activity.phone.length() != 11) {
                activity.showMessage("请输入11位手机号！");
            } else {
                // Starting the timer first blocks repeat taps until the countdown finishes.
                activity.sendCodeTimer.start();
                activity.startRequest(1009, 1001);
            }
        }
    }
}
