/*
 * Reads the phone and password fields into the activity and checks them in order, showing only the
 * first rule that fails. Only when all checks pass does it start background step 1008, with 1001
 * as the error code.
 */
package com.selravel.checkexpress.account;

import android.view.View;

class LoginSubmitListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.phone = activity.phoneEdit.getText().toString();
        activity.password = activity.passwordEdit.getText().toString();
        if (activity.phone == null || activity.phone.length() == 0) {
            activity.showMessage("请输入手机号码！");
        } else if (activity.phone.length() != 11) {
            activity.showMessage("请输入11位手机号码！");
        } else if (activity.password == null || activity.password.length() == 0) {
            activity.showMessage("请输入密码！");
        } else if (activity.password.length() < 6 || activity.password.length() > 16) {
            activity.showMessage("请输入6-16位密码！");
        } else {
            activity.runInBackground(1008, 1001);
        }
    }
}
