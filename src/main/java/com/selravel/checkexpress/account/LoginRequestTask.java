/*
 * Runs one login step off the UI thread. runStep does the work for the code, then the handler gets
 * that code, or errorWhat if runStep throws. Unlike the address task, the exception is not
 * printed.
 */
package com.selravel.checkexpress.account;

class LoginRequestTask implements Runnable {
    final LoginActivity activity;
    private final int what;
    private final int errorWhat;

    LoginRequestTask(LoginActivity activity, int what, int errorWhat) {
        this.activity = activity;
        this.what = what;
        this.errorWhat = errorWhat;
    }

    @Override
    public void run() {
        try {
            activity.runStep(what);
            activity.handler.sendMessage(activity.handler.obtainMessage(what));
        } catch (Exception e) {
            activity.handler.sendMessage(activity.handler.obtainMessage(errorWhat));
        }
    }
}
