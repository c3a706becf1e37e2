/*
 * Handles settings-screen replies. 1001 shows a network error. 1011 clears the stored user info,
 * and only when clearing reports true does it reset the shared app state, hide the logout row,
 * show a confirmation and finish.
 */
package com.selravel.checkexpress.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.core.AppState;

class SetActivityHandler extends Handler {

    final SetActivity activity;

    SetActivityHandler(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 1001:
                activity.showNetworkError();
                break;
            case 1011:
                // If clearing returns false, nothing is shown and the screen stays open.
                if (activity.sessionStore.clearUserInfo(activity)) {
                    AppState.setUserInfo(null);
                    AppState.setLoginChangedFlag(1);
                    activity.logoutLayout.setVisibility(View.GONE);
                    activity.showMessage("退出成功！");
                    activity.finish();
                }
                break;
        }
    }
}
