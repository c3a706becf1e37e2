/*
 * Drives the registration flow from results posted for RegistActivity, and hides the progress bar
 * on every message. Codes form chains: timestamp 1009 leads to SMS 1007. Timestamp 1008 leads to
 * register 1002. A successful 1002 saves the session through tokenHelper and leads to device
 * binding 1011, whose success finishes the activity. Every chained step is started with 1001 as
 * its error code. canSubmit is set back to true on 1001, 1008 and 1002.
 */
package com.selravel.checkexpress.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RegistHandler extends Handler {
    final RegistActivity activity;

    RegistHandler(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 1001: // 请求异常
                activity.showNetworkError();
                // Re-enables submission after any failed request, including a failed chained step.
                activity.canSubmit = true;
                break;
            case 1008: // 获取时间戳后注册
                activity.canSubmit = true;
                // A null timestamp stops the chain here with a load error instead of registering.
                if (activity.timestamp == null) {
                    activity.showLoadError();
                } else {
                    activity.requestAsync(1002,
                            1001);
                }
                break;
            case 1007: // 发送短信
                if (activity.codeResult == null) {
                    activity.showLoadError();
                } else {
                    activity.showMessage(activity.codeResult.getMessage());
                }
                break;
            case 1011: // 绑定友盟设备
                if (activity.deviceResult == null) {
                    activity.showLoadError();
                } else {
                    // 绑定成功
                    if (activity.deviceResult.isSuccess()) {
                        activity.finish();
                    } else {
                        activity.showMessage(activity.deviceResult
                                .getMessage());
                    }
                }
                break;
            case 1009: // 获取时间戳后发送短信
                // Unlike 1008, this path leaves canSubmit as it was.
                if (activity.timestamp == null) {
                    activity.showLoadError();
                } else {
                    activity.requestAsync(1007,
                            1001);
                }
                break;
            case 1002: // 注册用户账号
                activity.canSubmit = true;
                if (activity.registResult == null) {
                    activity.showLoadError();
                } else {
                    activity.showMessage(activity.registResult.getMessage());
                    if (activity.registResult.isSuccess()) {
                        // 注册成功，存储登入信息
                        activity.tokenHelper.saveAccessToken(activity.registResult
                                .getAccessToken(), activity);
                        activity.tokenHelper.saveUserRole(activity.registResult
                                .getRole(), activity);
                        activity.tokenHelper.saveUserPhone(activity.registResult
                                .getPhone(), activity);
                        activity.tokenHelper.saveUserLoginPhone(activity.registResult
                                .getPhone(), activity);
                        activity.tokenHelper.saveUserNick(activity.registResult
                                .getNickname(), activity);
                        // 绑定友盟设备
                        activity.requestAsync(1011,
                                1001);
                    }
                }
                break;
            default:
                break;
        }
    }
}
