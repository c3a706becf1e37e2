/*
 * Opens the address management screen on click. The personal center stays running beneath it,
 * unlike the login screen's links, which finish their activity.
 */
package com.selravel.checkexpress.account;

import android.content.Intent;
import android.view.View;

class OpenAddressManageListener implements View.OnClickListener {
    final PersonalCenterActivity activity;

    OpenAddressManageListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ManageGetAddressActivity.class);
        activity.startActivity(intent);
    }
}
