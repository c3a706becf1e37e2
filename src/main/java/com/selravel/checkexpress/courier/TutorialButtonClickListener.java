package com.selravel.checkexpress.courier;

import android.view.View;

/**
 * Click handler for the tutorial start button. Clicks are ignored.
 */
class TutorialButtonClickListener
		implements View.OnClickListener {
	final TutorialActivity activity;

	TutorialButtonClickListener(TutorialActivity paramMojiTutorialActivity) {
		this.activity = paramMojiTutorialActivity;
	}

	public void onClick(View paramView) {
	}
}
