/*
 * Send-code button for registration: it acts only while the countdown timer reports finished,
 * checks that the phone is non-empty and exactly 11 characters, then starts the countdown and
 * request 1009 with fallback 1001.
 */
package com.selravel.checkexpress.account;

import android.view.View;

class RegistSendCodeListener implements View.OnClickListener {

    final RegistActivity activity;

    RegistSendCodeListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.countDownTimer.isFinished()) {
            activity.phone = activity.phoneEdit.getText().toString();
            if (activity.phone == null ||
                    activity.phone.length() == 0) {
                activity.showMessage("请输入手机号！");
            } else if (activity.phone.length() != 11) {
                activity.showMessage("请输入11位手机号！");
            } else {
                // The timer starts before the request, so repeat taps are ignored until isFinished
                // is true again.
                activity.countDownTimer.start();
                activity.requestAsync(1009, 1001);
            }
        }
    }
}
