/*
 * Focus handler for the registration form: when its view gains focus, the verification code field
 * gets the highlighted et_bg_s background and the phone, password and referrer fields go back to
 * et_bg.
 */
package com.selravel.checkexpress.account;

import android.view.View;

import com.selravel.checkexpress.R;

class RegistThirdFieldFocusListener implements View.OnFocusChangeListener {

    final RegistActivity activity;

    RegistThirdFieldFocusListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.phoneEdit.setBackgroundResource(R.drawable.et_bg);
            activity.passwordEdit.setBackgroundResource(
                    R.drawable.et_bg);
            activity.referrerEdit.setBackgroundResource(
                    R.drawable.et_bg);
            activity.authCodeEdit.setBackgroundResource(
                    R.drawable.et_bg_s);
        }
    }
}
