/*
 * Opens the password reset screen on click and finishes the login activity, so going back from the
 * reset screen does not return to this login screen.
 */
package com.selravel.checkexpress.account;

import android.content.Intent;
import android.view.View;

class OpenResetPasswordListener implements View.OnClickListener {
    final LoginActivity activity;

    OpenResetPasswordListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
