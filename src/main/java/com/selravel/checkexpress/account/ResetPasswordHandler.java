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
        activity.progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 1001:
                activity.handleNetworkError();
                activity.isSessionValid = true;
                break;
            case 1002:
                activity.isSessionValid = true;
                if (activity.resetResult == null) {
                    activity.handleMissingData();
                } else {
                    activity.showMessage(activity.resetResult.getMessage());
                    if (activity.resetResult.isSuccess()) {
                        activity.sessionStore.saveUserId(
                                activity.resetResult.getUserId(), activity);
                        activity.sessionStore.saveToken(
                                activity.resetResult.getToken(), activity);
                        activity.sessionStore.savePhone(
                                activity.resetResult.getPhone(), activity);
                        activity.sessionStore.saveAccount(
                                activity.resetResult.getPhone(), activity);
                        activity.sessionStore.saveNickname(
                                activity.resetResult.getNickname(), activity);
                        activity.startRequest(1011, 1001);
                    }
                }
                break;
            case  1007:
                if (activity.sendCodeResult == null) {
                    activity.handleMissingData();
                } else {
                    activity.showMessage(activity.sendCodeResult.getMessage());
                }
                break;
            case 1008:
                activity.isSessionValid = true;
                if (activity.timestamp == null) {
                    activity.handleMissingData();
                } else {
                    activity.startRequest(1002, 1001);
                }
                break;
            case 1009:
                if (activity.timestamp == null) {
                    activity.handleMissingData();
                } else {
                    activity.startRequest(1007, 1001);
                }
                break;
            case 1011:
                if (activity.deviceBindResult == null) {
                    activity.handleMissingData();
                } else if (activity.deviceBindResult.isSuccess()) {
                    activity.finish();
                } else {
                    activity.showMessage(activity.deviceBindResult.getMessage());
                }
                break;
        }
    }
}
