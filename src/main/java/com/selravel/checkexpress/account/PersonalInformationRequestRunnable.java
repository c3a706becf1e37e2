/*
 * Worker-thread body for PersonalInformationActivity. It calls the static runRequest with
 * successCode. It then posts successCode to activity.handler when that returns, or errorCode when
 * it throws.
 */
package com.selravel.checkexpress.account;

// 请求线程Runnable对象
class PersonalInformationRequestRunnable implements Runnable {
    final PersonalInformationActivity activity;
    private final int successCode;
    private final int errorCode;

    PersonalInformationRequestRunnable(PersonalInformationActivity activity, int successCode, int errorCode) {
        this.activity = activity;
        this.successCode = successCode;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        try {
            // 获取请求数据
            PersonalInformationActivity.runRequest(activity, successCode);
            // 通知界面更新
            activity.handler.sendMessage(activity.handler.obtainMessage(successCode));
        } catch (Exception e) {
            // 请求异常
            activity.handler.sendMessage(activity.handler.obtainMessage(errorCode));
        }
    }
}
