/*
 * When the password field gains focus, sets its background to et_bg_s and resets the phone field
 * to et_bg. Losing focus changes nothing, because the phone field's own listener swaps them back.
 */
package com.selravel.checkexpress.account;

import android.view.View;

import com.selravel.checkexpress.R;

class LoginPasswordFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginPasswordFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.phoneEdit.setBackgroundResource(R.drawable.et_bg);
            activity.passwordEdit.setBackgroundResource(R.drawable.et_bg_s);
        }
    }
}
