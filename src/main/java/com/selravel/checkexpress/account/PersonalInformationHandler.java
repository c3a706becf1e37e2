/*
 * Applies the outcome of PersonalInformationActivity's background requests to its views. Every
 * message first hides the progress bar. Code 1001 shows a network error. Code 1011 reports an
 * update result and, on success, starts a 1012 fetch. Code 1012 fills avatar, nickname, gender and
 * phone from userInfo. The handler only reads the activity's updateResult and userInfo fields.
 * Because of the 1011-to-1012 chain, a successful edit always reloads the profile from the server.
 */
package com.selravel.checkexpress.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.api.ImageLoader;

import com.selravel.checkexpress.R;

// 更新个人信息页面
class PersonalInformationHandler extends Handler {
    final PersonalInformationActivity activity;

    PersonalInformationHandler(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 1001: // 请求异常
                activity.showNetworkError();
                break;
            case 1011: // 更新用户信息
                // A null updateResult gives no message at all; only the progress bar is hidden.
                if (activity.updateResult != null) {
                    activity.showMessage(activity.updateResult.getMessage());
                    if (activity.updateResult.isSuccess()) {
                        // Re-fetches the profile so the screen shows what the server holds; a
                        // failure of that fetch comes back as 1001.
                        activity.requestAsync(1012,
                                1001);
                    }
                }
                break;
            case 1012: // 获取用户信息
                if (activity.userInfo != null) {
                    // 获取用户信息成功
                    if (activity.userInfo.isSuccess()) {
                        // 显示用户头像
                        if (activity.userInfo.getAvatarUrl() != null
                                && activity.userInfo.getAvatarUrl().length() != 0) {
                            activity.imageLoader.loadImage(
                                    activity.avatarImage, activity.userInfo.getAvatarUrl(),
                                    200, -1, ImageLoader.SHAPE_ROUND, 200);
                        } else {
                            activity.avatarImage
                                    .setImageResource(R.drawable.head_user);
                        }
                        // 昵称
                        activity.nicknameView.setText(activity.userInfo
                                .getNickname());
                        // The activity's nickname is overwritten with the server value, replacing
                        // anything set earlier by the dialog.
                        activity.nickname = activity.userInfo.getNickname();
                        // 性别
                        activity.gender = Integer.valueOf(activity.userInfo.getGender());
                        if (activity.gender == 1) {
                            activity.genderView.setText("男");
                        }
                        if (activity.gender == 2) {
                            activity.genderView.setText("女");
                        }
                        activity.phoneView.setText(activity.userInfo.getPhone());
                    }
                    // 获取用户信息失败
                    else {
                        // On a failed fetch, the avatar reflects the login state: head_user while
                        // logged in, but_login_img when not.
                        if (activity.userInfo.isLoggedIn()) {
                            activity.avatarImage
                                    .setImageResource(R.drawable.head_user);
                        }
                        else {
                            activity.avatarImage
                                    .setImageResource(R.drawable.but_login_img);
                        }
                    }
                } else {
                    activity.avatarImage
                            .setImageResource(R.drawable.head_user);
                }
                break;
            default:
                break;
        }
    }
}
