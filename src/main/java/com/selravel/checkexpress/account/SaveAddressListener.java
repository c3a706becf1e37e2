/*
 * Checks the three fields of the address edit dialog and, when they pass, builds the activity's
 * request parameters and starts background request 1011. AddressHandler then reports that result
 * and refetches the list. Fields are trimmed first, so input made only of spaces counts as empty.
 * Name, phone and address are checked in that order, and only the first failure is shown.
 */
package com.selravel.checkexpress.account;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import app.forms.Contact2;

class SaveAddressListener implements View.OnClickListener {
    final ManageGetAddressActivity activity;
    private final EditText nameField;
    private final EditText phoneField;
    private final EditText addressField;
    private final Contact2 item;
    private final Dialog dialog;

    SaveAddressListener(
            ManageGetAddressActivity activity,
            EditText nameField,
            EditText phoneField,
            EditText addressField,
            Contact2 item,
            Dialog dialog) {
        this.activity = activity;
        this.nameField = nameField;
        this.phoneField = phoneField;
        this.addressField = addressField;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String name = nameField.getText().toString().trim();
        if (name == null || name.length() == 0) {
            activity.showMessage("请输入姓名！");
        } else {
            String phone = phoneField.getText().toString().trim();
            if (phone == null || phone.length() == 0) {
                activity.showMessage("请输入手机号码！");
            } else if (phone.length() != 11) {
                activity.showMessage("错误的手机号码！");
            } else {
                String address = addressField.getText().toString().trim();
                if (address == null || address.length() == 0) {
                    activity.showMessage("请输入送达地址！");
                } else {
                    // A new list replaces any parameters from an earlier save, so values from a
                    // previous dialog do not carry into this request.
                    activity.requestParams = new ArrayList<>();
                    activity.requestParams.add(new BasicNameValuePair("name", name));
                    activity.requestParams.add(new BasicNameValuePair("phone", phone));
                    activity.requestParams.add(new BasicNameValuePair("to_address", address));
                    // Only dialogType 2008 sends listid. It is taken from item.getListId(), the same
                    // value the action dialog uses as listId.
                    if (activity.dialogType == 2008) {
                        activity.requestParams.add(new BasicNameValuePair("listid", item.getListId()));
                    }
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.requestAsync(1011, 1001);
                    // The dialog closes only after a request has started. On any failed check it
                    // stays open so the user can correct the field.
                    dialog.dismiss();
                }
            }
        }
    }
}
