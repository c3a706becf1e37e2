/*
 * Routes a tap on the personal info area. A logged-in userInfo is passed under the "bean" extra to
 * the personal information screen; otherwise the login screen opens. When userInfo is null, the
 * tap does nothing.
 */
package com.selravel.checkexpress.account;

import android.content.Intent;
import android.view.View;

class PersonalInfoClickListener implements View.OnClickListener {
    final PersonalCenterActivity activity;

    PersonalInfoClickListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.userInfo != null) {
            if (activity.userInfo.isLoggedIn()) {
                Intent intent = new Intent(activity, PersonalInformationActivity.class);
                intent.putExtra("bean", activity.userInfo);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
