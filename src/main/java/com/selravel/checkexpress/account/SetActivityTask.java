/*
 * Background job for SetActivity: it runs the static runRequest for successWhat and posts that
 * code to the handler, or posts failWhat if anything throws, without printing the exception.
 */
package com.selravel.checkexpress.account;

class SetActivityTask implements Runnable {

    final SetActivity activity;
    private final int successWhat;
    private final int failWhat;

    SetActivityTask(SetActivity activity, int successWhat, int failWhat) {
        this.activity = activity;
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    @Override
    public void run() {
        try {
            SetActivity.runRequest(activity, successWhat);
            activity.handler.sendMessage(activity.handler.obtainMessage(successWhat));
        } catch (Exception e) {
            activity.handler.sendMessage(activity.handler.obtainMessage(failWhat));
        }
    }
}
