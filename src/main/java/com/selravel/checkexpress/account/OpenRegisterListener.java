/*
 * Opens the registration screen on click and finishes the login activity, so going back from
 * registration does not return to this login screen.
 */
package com.selravel.checkexpress.account;

import android.content.Intent;
import android.view.View;

class OpenRegisterListener implements View.OnClickListener {
    final LoginActivity activity;

    OpenRegisterListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RegistActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
