/*
 * When the phone field gains focus, sets its background to et_bg_s and resets the password field
 * to et_bg. Losing focus changes nothing, because the password field's listener swaps them back.
 */
package com.selravel.checkexpress.account;

import android.view.View;

import com.selravel.checkexpress.R;

class LoginPhoneFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginPhoneFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.phoneEdit.setBackgroundResource(R.drawable.et_bg_s);
            activity.passwordEdit.setBackgroundResource(R.drawable.et_bg);
        }
    }
}
