/*
 * Worker-thread body for RegistActivity. It runs the request chosen by successCode through
 * RegistActivity.runRequest. It then posts successCode to activity.handler, or errorCode on any
 * exception, so the chain continues from the handler.
 */
package com.selravel.checkexpress.account;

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
            activity.handler.sendMessage(activity.handler.obtainMessage(successCode));
        } catch (Exception e) {
            // 请求异常
            activity.handler.sendMessage(activity.handler.obtainMessage(errorCode));
        }
    }
}
