/*
 * Click listener that finishes the capture activity passed to its constructor, closing that screen
 * when the view is clicked.
 */
package com.selravel.checkexpress.courier;

import android.view.View;

class CaptureCloseListener implements View.OnClickListener {
		final MipcaActivityCapture capture;
		
		CaptureCloseListener(MipcaActivityCapture mipcaActivityCapture){
			this.capture = mipcaActivityCapture;
		}
		
		@Override
		public void onClick(View v) {
			capture.finish();
		}

}
