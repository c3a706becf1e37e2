/*
 * Runs on the handler's thread and applies the results of background address requests to the
 * activity. Each message first hides the progress bar and ends the list's pull-to-refresh. Code
 * 1002 copies a fetched address list into the shown list. Codes 1011 and 1012 report the result of
 * a save or an action and, on success, start a new 1002 fetch, so the list reloads after every
 * change. Code 1001 reports a network failure.
 */
package com.selravel.checkexpress.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import app.forms.Contact2;

class AddressHandler extends Handler {
    final ManageGetAddressActivity activity;

    AddressHandler(ManageGetAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        activity.addressListView.stopRefresh();
        // Codes not handled below only hide the progress bar and stop the refresh.
        switch (msg.what) {
            case 1002:
                if (activity.addressResult != null) {
                    if (activity.addressResult.isSuccess()) {
                        activity.defaultAddressList = activity.addressResult.getAddressList();
                        // A null or empty list shows a notice and is replaced by a new empty list,
                        // so the clear and addAll below never receive null.
                        if (activity.defaultAddressList == null || activity.defaultAddressList.size() == 0) {
                            activity.showMessage("暂时没有你的地址信息！");
                            activity.defaultAddressList = new ArrayList<Contact2>();
                        }
                        // Clearing and refilling the same addressList instance keeps its reference
                        // unchanged before the adapter is told the data changed.
                        activity.addressList.clear();
                        activity.addressList.addAll(activity.defaultAddressList);
                        activity.addressAdapter.notifyDataSetChanged();
                    } else {
                        // A failed result while logged out sends the user to login and finishes
                        // this screen. A failed result while logged in only shows a server error.
                        if (!activity.addressResult.isLoggedIn()) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            activity.showMessage("服务器异常，请重试！");
                        }
                    }
                } else {
                    activity.showServerError();
                }
                activity.addressListView.stopRefresh();
                break;
            case 1011:
            case 1012:
                if (activity.apiResult != null) {
                    activity.showMessage(activity.apiResult.getMessage());
                    if (activity.apiResult.isSuccess()) {
                        activity.progressBar.setVisibility(View.VISIBLE);
                        // The refetch result arrives later as message 1002, which replaces the
                        // shown list.
                        activity.requestAsync(1002, 1001);
                    } else {
                        // Unlike the 1002 branch, this opens login without finishing the activity.
                        if (!activity.apiResult.isLoggedIn()) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                } else {
                    activity.showServerError();
                }
                break;
            case 1001:
                activity.showNetworkError();
                break;
        }
    }
}
