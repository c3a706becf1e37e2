/*
 * Back button handler that only finishes the settings activity.
 */
package com.selravel.checkexpress.account;

import android.view.View;

class SetBackClickListener implements View.OnClickListener {

    final SetActivity activity;

    SetBackClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
