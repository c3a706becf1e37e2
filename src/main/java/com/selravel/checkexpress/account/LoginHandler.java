package com.selravel.checkexpress.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LoginHandler extends Handler {

    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 1001:
                activity.handleNetworkError();
                break;
            case 1002:
                if (activity.loginResult == null) {
                    activity.handleMissingData();
                } else {
                    activity.showMessage(activity.loginResult.getMessage());
                    if (activity.loginResult.isSuccess()) {
                        activity.sessionStore.saveUserId(activity.loginResult.getUserId(), activity);
                        activity.sessionStore.saveToken(activity.loginResult.getToken(), activity);
                        activity.sessionStore.savePhone(activity.loginResult.getPhone(), activity);
                        activity.sessionStore.saveAccount(activity.loginResult.getPhone(), activity);
                        activity.sessionStore.saveNickname(activity.loginResult.getNickname(), activity);
                        activity.runInBackground(1011, 1001);
                    }
                }
                break;
            case 1008:
                if (activity.accessToken == null) {
                    activity.handleMissingData();
                } else {
                    activity.runInBackground(1002, 1001);
                }
                break;
            case 1011:
                if (activity.registerResult == null) {
                    activity.handleMissingData();
                } else if (activity.registerResult.isSuccess()) {
                    activity.finish();
                } else {
                    activity.showMessage(activity.registerResult.getMessage());
                }
                break;
        }
    }
}
