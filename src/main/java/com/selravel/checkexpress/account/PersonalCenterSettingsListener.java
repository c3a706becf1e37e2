/*
 * Opens SetActivity only while the progress bar is hidden, and forwards the activity's login
 * state.
 */
package com.selravel.checkexpress.account;

import android.content.Intent;
import android.view.View;

// 查看设置页面
class PersonalCenterSettingsListener implements View.OnClickListener {
    final PersonalCenterActivity activity;

    PersonalCenterSettingsListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.progressBar.getVisibility() != View.VISIBLE) {
            Intent intent = new Intent(activity, SetActivity.class);
            // SetActivity reads this key with a default of false to decide whether its logout row
            // is shown.
            intent.putExtra("islogin", activity.isLoggedIn);
            activity.startActivity(intent);
        }
    }
}
