/*
 * Back button of the web screen: it steps the WebView back one history entry instead of closing
 * the screen.
 */
package com.selravel.checkexpress.account;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {

    final WebActivity activity;

    WebBackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.goBack();
    }
}
