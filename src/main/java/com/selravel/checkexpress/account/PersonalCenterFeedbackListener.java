/*
 * Click listener that builds a FeedbackAgent for the PersonalCenterActivity it holds and calls f
 * on it at every click.
 */
package com.selravel.checkexpress.account;

import android.view.View;

import com.umeng.fb.FeedbackAgent;

// 打开意见反馈组件（友盟）
class PersonalCenterFeedbackListener implements View.OnClickListener {
    final PersonalCenterActivity activity;

    PersonalCenterFeedbackListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new FeedbackAgent(activity).f();
    }
}
