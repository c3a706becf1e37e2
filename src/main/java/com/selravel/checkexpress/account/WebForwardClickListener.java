/*
 * Forward button of the web screen: it steps the WebView forward one history entry.
 */
package com.selravel.checkexpress.account;

import android.view.View;

class WebForwardClickListener implements View.OnClickListener {

    final WebActivity activity;

    WebForwardClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.goForward();
    }
}
