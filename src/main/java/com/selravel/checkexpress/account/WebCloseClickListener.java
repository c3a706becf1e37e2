/*
 * Close button of the web screen; it only finishes the activity.
 */
package com.selravel.checkexpress.account;

import android.view.View;

class WebCloseClickListener implements View.OnClickListener {

    final WebActivity activity;

    WebCloseClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
