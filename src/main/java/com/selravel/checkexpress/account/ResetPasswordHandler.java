/*
 * Processes reset-password replies and chains the requests. 1009 with a timestamp starts the
 * send-code request 1007, whose message is shown. 1008 with a timestamp starts the reset 1002, and
 * a successful reset saves the session and starts the bind 1011, which finishes the activity on
 * success. Every request uses 1001 as its failure code.
 */
package com.selravel.checkexpress.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ResetPasswordHandler extends Handler {

    final ResetPasswordActivity activity;

    ResetPasswordHandler(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress bar is hidden for every code, whether a case handles it or not.
        activity.progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 1001:
                activity.showNetworkError();
                // canSubmit is set back to true on failure, on the reset reply and on the 1008
                // timestamp reply, so the submit button works again; the send-code path (1007 and
                // 1009) leaves it unchanged.
                activity.canSubmit = true;
                break;
            case 1002:
                activity.canSubmit = true;
                if (activity.resetResult == null) {
                    activity.showLoadError();
                } else {
                    activity.showMessage(activity.resetResult.getMessage());
                    if (activity.resetResult.isSuccess()) {
                        // Session fields are stored before the bind request starts; the phone
                        // fills both the phone and login-phone entries.
                        activity.sessionStore.saveUserRole(
                                activity.resetResult.getRole(), activity);
                        activity.sessionStore.saveAccessToken(
                                activity.resetResult.getAccessToken(), activity);
                        activity.sessionStore.saveUserPhone(
                                activity.resetResult.getPhone(), activity);
                        activity.sessionStore.saveUserLoginPhone(
                                activity.resetResult.getPhone(), activity);
                        activity.sessionStore.saveUserNick(
                                activity.resetResult.getNickname(), activity);
                        activity.startRequest(1011, 1001);
                    }
                }
                break;
            case  1007:
                if (activity.sendCodeResult == null) {
                    activity.showLoadError();
                } else {
                    activity.showMessage(activity.sendCodeResult.getMessage());
                }
                break;
            case 1008:
                activity.canSubmit = true;
                if (activity.timestamp == null) {
                    activity.showLoadError();
                } else {
                    activity.startRequest(1002, 1001);
                }
                break;
            case 1009:
                if (activity.timestamp == null) {
                    activity.showLoadError();
                } else {
                    activity.startRequest(1007, 1001);
                }
                break;
            case 1011:
                if (activity.deviceBindResult == null) {
                    activity.showLoadError();
                } else if (activity.deviceBindResult.isSuccess()) {
                    activity.finish();
                } else {
                    // A failed bind leaves the screen open with the server's message.
                    activity.showMessage(activity.deviceBindResult.getMessage());
                }
                break;
        }
    }
}
