/*
 * Agreement link handler: it opens the in-app web screen with ApiConfig.messageUrl passed as the
 * url extra.
 */
package com.selravel.checkexpress.account;

import android.content.Intent;
import android.view.View;

import app.core.ApiConfig;

class RegistAgreementClickListener implements View.OnClickListener {

    final RegistActivity activity;

    RegistAgreementClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WebActivity.class)
                .putExtra("url", ApiConfig.messageUrl));
    }
}
