/*
 * Only afterTextChanged acts, copying the field's whole text into the activity's remark after
 * every edit; the other two callbacks are empty.
 */
package com.selravel.checkexpress.courier;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the send screen's remark in step with the remark field.
 */
class RemarkTextWatcher implements TextWatcher {

	final SendExpressActivity activity;

	RemarkTextWatcher(SendExpressActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// Overwrites rather than appends, so remark always equals the current text.
		this.activity.remark = s.toString();
	}
}
