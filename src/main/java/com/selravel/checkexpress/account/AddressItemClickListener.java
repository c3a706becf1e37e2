/*
 * Handles a tap on an address row by storing that address in app state and closing the activity.
 * When actFlag is 1, it builds the order address from the row's address, name and phone. Any other
 * actFlag stores the Contact2 itself as the selected address.
 */
package com.selravel.checkexpress.account;

import android.view.View;

import app.core.AppState;
import app.model.DefaultAddress;

import com.selravel.checkexpress.lib.PLA_AdapterView;

class AddressItemClickListener implements PLA_AdapterView.OnItemClickListener {
    final ManageGetAddressActivity activity;

    AddressItemClickListener(ManageGetAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
        // Taps on a null or empty list do nothing and leave the activity open.
        if (activity.addressList != null && activity.addressList.size() != 0) {
            if (activity.actFlag == 1) {
                // Row positions are offset by one, so position 1 reads addressList index 0.
                AppState.setOrderAddress(new DefaultAddress(activity.addressList.get(position - 1).getAddress(),
                        activity.addressList.get(position - 1).getName(),
                        activity.addressList.get(position - 1).getPhone()));
            } else {
                AppState.setSelectedAddress(activity.addressList.get(position - 1));
            }
            activity.finish();
        }
    }
}
