/*
 * Click listener that closes the PersonalInformationActivity it holds by calling finish, whichever
 * view was clicked.
 */
package com.selravel.checkexpress.account;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PersonalInformationActivity activity;

    FinishClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
