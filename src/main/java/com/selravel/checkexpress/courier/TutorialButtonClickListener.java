package com.selravel.checkexpress.courier;

import android.view.View;

/**
 * Click handler for the tutorial start button. A click ends the tutorial.
 */
class TutorialButtonClickListener
		implements View.OnClickListener {
	final TutorialActivity activity;

	TutorialButtonClickListener(TutorialActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
