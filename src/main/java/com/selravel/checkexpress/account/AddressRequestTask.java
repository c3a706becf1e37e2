/*
 * Runs one address request off the UI thread. requestByCode does the work for the given code. The
 * handler then gets a message with that same code, or with errorWhat if anything in the try
 * throws, after the stack trace is printed.
 */
package com.selravel.checkexpress.account;

class AddressRequestTask implements Runnable {
    final ManageGetAddressActivity activity;
    private final int what;
    private final int errorWhat;

    AddressRequestTask(ManageGetAddressActivity activity, int what, int errorWhat) {
        this.activity = activity;
        this.what = what;
        this.errorWhat = errorWhat;
    }

    @Override
    public void run() {
        try {
            activity.requestByCode(what);
            activity.handler.sendMessage(activity.handler.obtainMessage(what));
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendMessage(activity.handler.obtainMessage(errorWhat));
        }
    }
}
