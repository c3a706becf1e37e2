/*
 * Click listener with an empty onClick, so a view given it becomes clickable and takes taps
 * without doing anything.
 */
package com.selravel.checkexpress.account;

import android.view.View;

// 不作处理的点击监听，拦截点击事件
class NoOpClickListener implements View.OnClickListener {
    final PersonalInformationActivity activity;

    NoOpClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
