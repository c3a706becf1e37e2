/*
 * Opens the coupons page in WebActivity, passing the address from ApiConfig as the "url" extra.
 */
package com.selravel.checkexpress.account;

import android.content.Intent;
import android.view.View;

import app.core.ApiConfig;

// 查看优惠券页面
class CouponsClickListener implements View.OnClickListener {
    final PersonalCenterActivity activity;

    /**
     * Keeps the activity, which serves both as the Intent's context and as the launcher.
     */
    CouponsClickListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WebActivity.class)
                .putExtra("url", ApiConfig.couponsUrl));
    }
}
