/*
 * Runs one CutImageActivity step and reports the outcome to the activity's handler as a message
 * code, so the result is handled on the handler's thread.
 */
package com.selravel.checkexpress.account;

class CutImageTask implements Runnable {

    final CutImageActivity activity;
    private final int successWhat;
    private final int failWhat;

    CutImageTask(CutImageActivity activity, int successWhat, int failWhat) {
        this.activity = activity;
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    @Override
    public void run() {
        // successWhat both selects the step passed to runStep and becomes the reply code; any
        // exception sends failWhat instead and is printed.
        try {
            activity.runStep(successWhat);
            activity.handler.sendMessage(activity.handler.obtainMessage(successWhat));
        } catch (Exception e) {
            activity.handler.sendMessage(activity.handler.obtainMessage(failWhat));
            e.printStackTrace();
        }
    }
}
