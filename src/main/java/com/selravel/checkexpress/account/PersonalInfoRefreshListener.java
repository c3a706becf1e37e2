/*
 * Click listener whose only action is calling showNicknameDialog on the
 * PersonalInformationActivity it was built with.
 */
package com.selravel.checkexpress.account;

import android.view.View;

// 修改昵称
class PersonalInfoRefreshListener implements View.OnClickListener {
    final PersonalInformationActivity activity;

    PersonalInfoRefreshListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNicknameDialog();
    }
}
