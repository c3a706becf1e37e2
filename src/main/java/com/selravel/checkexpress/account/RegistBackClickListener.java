/*
 * Click listener that finishes the RegistActivity it holds, closing the registration screen
 * without any request or check.
 */
package com.selravel.checkexpress.account;

import android.view.View;

class RegistBackClickListener implements View.OnClickListener {
    final RegistActivity activity;

    RegistBackClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
