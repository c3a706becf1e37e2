/*
 * Applies the user-info result to the personal center views on the handler's thread, hiding the
 * progress bar first on every message. For code 1002 on success, it stores userInfo in AppState
 * and fills in the avatar, name and phone. A failure while logged in blanks the fields, a failure
 * while logged out shows a login prompt, and a null result blanks the fields. Code 1001 shows a
 * network error.
 */
package com.selravel.checkexpress.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.api.ImageLoader;
import app.core.AppState;

import com.selravel.checkexpress.R;

class PersonalCenterHandler extends Handler {
    final PersonalCenterActivity activity;

    PersonalCenterHandler(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 1002:
                if (activity.userInfo != null) {
                    if (activity.userInfo.isSuccess()) {
                        // isLoggedIn is true whenever the user is logged in, even when the load
                        // failed. It is false only when logged out. A null userInfo leaves it
                        // unchanged.
                        activity.isLoggedIn = true;
                        AppState.setUserInfo(activity.userInfo);
                        // The avatar is loaded only for a non-null, non-empty URL. Any other URL
                        // falls back to the head_user image.
                        if (activity.userInfo.getAvatarUrl() != null && activity.userInfo.getAvatarUrl().length() != 0) {
                            activity.imageLoader.loadImage(activity.avatarView, activity.userInfo.getAvatarUrl(), 200, -1, ImageLoader.SHAPE_ROUND, 200);
                        } else {
                            activity.avatarView.setImageResource(R.drawable.head_user);
                        }
                        activity.nameView.setText(activity.userInfo.getNickname());
                        activity.phoneView.setText(activity.userInfo.getPhone());
                    } else {
                        if (activity.userInfo.isLoggedIn()) {
                            activity.isLoggedIn = true;
                            activity.avatarView.setImageResource(R.drawable.head_user);
                            // Clearing the text ensures that a name or phone from an earlier load
                            // is not left on screen.
                            activity.nameView.setText(null);
                            activity.phoneView.setText(null);
                        } else {
                            activity.isLoggedIn = false;
                            // The logged-out state swaps the avatar for the login image and puts
                            // the login prompt in the name slot.
                            activity.avatarView.setImageResource(R.drawable.but_login_img);
                            activity.nameView.setText("请登录");
                            activity.phoneView.setText(null);
                        }
                    }
                } else {
                    activity.avatarView.setImageResource(R.drawable.head_user);
                    activity.nameView.setText(null);
                    activity.phoneView.setText(null);
                }
                break;
            case 1001:
                activity.showNetworkError();
                break;
        }
    }
}
