/*
 * Opens the logout dialog only when the progress bar is not visible, so clicks are ignored until
 * the handler hides it on a reply.
 */
package com.selravel.checkexpress.account;

import android.view.View;

class SetRetryClickListener implements View.OnClickListener {

    final SetActivity activity;

    SetRetryClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.progressBar.getVisibility() != View.VISIBLE) {
            activity.showLogoutDialog();
        }
    }
}
