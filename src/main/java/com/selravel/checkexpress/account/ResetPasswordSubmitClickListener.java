/*
 * Checks the reset form in order (phone, new password, code) and starts request 1008 with fallback
 * 1001 only when all of them pass; each failed check shows one message and stops.
 */
package com.selravel.checkexpress.account;

import android.view.View;

class ResetPasswordSubmitClickListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    ResetPasswordSubmitClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing while canSubmit is false; the handler sets it back to true after
        // replies.
        if (activity.canSubmit) {
            activity.phone = activity.phoneEdit.getText().toString();
            if (activity.phone == null ||
                    activity.phone.length() == 0) {
                activity.showMessage("请输入手机号！");
            } else if (activity.phone.length() != 11) {
                activity.showMessage("请输入11位手机号！");
            } else {
                activity.password = activity.passwordEdit.getText().toString();
                // The new password must be 6 to 16 characters inclusive, so 6 passes and 17 fails.
                if (activity.password == null ||
                        activity.password.length() == 0) {
                    activity.showMessage("请输入新密码！");
                } else if (activity.password.length() < 6 ||
                        activity.password.length() > 16) {
                    activity.showMessage("请输入6-16位新密码！");
                } else {
                    activity.authCode = activity.authCodeEdit.getText().toString();
                    // The code must be exactly 4 characters; this screen has no referrer step.
                    if (activity.authCode == null ||
                            activity.authCode.length() == 0) {
                        activity.showMessage("请输入验证码！");
                    } else if (activity.authCode.length() != 4) {
                        activity.showMessage("请输入4位验证码！");
                    } else {
                        activity.startRequest(1008, 1001);
                    }
                }
            }
        }
    }
}
