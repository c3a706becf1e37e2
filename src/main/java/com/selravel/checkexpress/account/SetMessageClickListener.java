/*
 * Opens the in-app web screen on ApiConfig.messageUrl, passed as the url extra.
 */
package com.selravel.checkexpress.account;

import android.content.Intent;
import android.view.View;

import app.core.ApiConfig;

class SetMessageClickListener implements View.OnClickListener {

    final SetActivity activity;

    SetMessageClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WebActivity.class)
                .putExtra("url", ApiConfig.messageUrl));
    }
}
