package com.selravel.checkexpress.account;

import android.os.Message;

//请求线程Runnable对象
class RegistRequestRunnable implements Runnable {
    final RegistActivity activity;
    private final int successCode;
    private final int errorCode;

    RegistRequestRunnable(RegistActivity activity, int successCode, int errorCode) {
        this.activity = activity;
        this.successCode = successCode;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        try {
            // 获取请求数据
            RegistActivity.runRequest(activity, successCode);
            // 通知界面更新
            Message success = activity.handler.obtainMessage(successCode);
            activity.handler.sendMessage(success);
        } catch (Exception e) {
            // 请求异常
            Message error = activity.handler.obtainMessage(errorCode);
            activity.handler.sendMessage(error);
        }
    }
}
