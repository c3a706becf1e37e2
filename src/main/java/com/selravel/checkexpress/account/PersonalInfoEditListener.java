/*
 * Click listener that calls showAvatarDialog on its activity at every click, with no progress-bar
 * check.
 */
package com.selravel.checkexpress.account;

import android.view.View;

// 编辑用户头像
class PersonalInfoEditListener implements View.OnClickListener {
    final PersonalInformationActivity activity;

    PersonalInfoEditListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAvatarDialog();
    }
}
