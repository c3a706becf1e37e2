/*
 * Background job for ResetPasswordActivity. It runs the static runRequest for successWhat and then
 * posts that code to the activity's handler; if anything throws, it posts failWhat. Unlike the
 * crop task, the exception is not printed.
 */
package com.selravel.checkexpress.account;

class ResetPasswordRetryTask implements Runnable {

    final ResetPasswordActivity activity;
    private final int successWhat;
    private final int failWhat;

    ResetPasswordRetryTask(ResetPasswordActivity activity,
                           int successWhat, int failWhat) {
        this.activity = activity;
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    @Override
    public void run() {
        try {
            ResetPasswordActivity.runRequest(activity, successWhat);
            activity.handler.sendMessage(activity.handler.obtainMessage(successWhat));
        } catch (Exception e) {
            activity.handler.sendMessage(activity.handler.obtainMessage(failWhat));
        }
    }
}
