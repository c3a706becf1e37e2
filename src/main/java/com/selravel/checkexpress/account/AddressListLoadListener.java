/*
 * A pull-to-refresh on the address list starts a new 1002 fetch, whose result reaches the handler.
 * Load-more is ignored.
 */
package com.selravel.checkexpress.account;

import com.selravel.checkexpress.myview.XListView;

class AddressListLoadListener implements XListView.OnRefreshLoadListener {
    final ManageGetAddressActivity activity;

    AddressListLoadListener(ManageGetAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.requestAsync(1002, 1001);
    }

    @Override
    public void onLoadMore() {
    }
}
