/*
 * Finishes the address management activity when its view is clicked, closing that screen.
 */
package com.selravel.checkexpress.account;

import android.view.View;

class CloseAddressListener implements View.OnClickListener {
    final ManageGetAddressActivity activity;

    CloseAddressListener(ManageGetAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
