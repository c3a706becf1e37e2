/*
 * Handles replies from the login screen's background requests and chains them: 1008 with a
 * timestamp starts request 1002, a successful 1002 login stores the session and starts 1011, and a
 * successful 1011 bind finishes the activity. Code 1001 shows a network error, and a missing
 * result object at any step shows a load error instead.
 */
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
        // Hidden before the switch, so the spinner clears on every reply, including codes that no
        // case handles.
        activity.progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 1001:
                activity.showNetworkError();
                break;
            case 1002:
                if (activity.loginResult == null) {
                    activity.showLoadError();
                } else {
                    activity.showMessage(activity.loginResult.getMessage());
                    if (activity.loginResult.isSuccess()) {
                        // The whole session is saved before the bind request starts; the same
                        // phone value fills both the phone and login-phone entries.
                        activity.sessionStore.saveUserRole(activity.loginResult.getRole(), activity);
                        activity.sessionStore.saveAccessToken(activity.loginResult.getAccessToken(), activity);
                        activity.sessionStore.saveUserPhone(activity.loginResult.getPhone(), activity);
                        activity.sessionStore.saveUserLoginPhone(activity.loginResult.getPhone(), activity);
                        activity.sessionStore.saveUserNick(activity.loginResult.getNickname(), activity);
                        activity.runInBackground(1011, 1001);
                    }
                }
                break;
            case 1008:
                if (activity.timestamp == null) {
                    activity.showLoadError();
                } else {
                    activity.runInBackground(1002, 1001);
                }
                break;
            case 1011:
                if (activity.deviceBindResult == null) {
                    activity.showLoadError();
                } else if (activity.deviceBindResult.isSuccess()) {
                    activity.finish();
                } else {
                    // A failed bind leaves the activity open and shows the server message.
                    activity.showMessage(activity.deviceBindResult.getMessage());
                }
                break;
        }
    }
}
