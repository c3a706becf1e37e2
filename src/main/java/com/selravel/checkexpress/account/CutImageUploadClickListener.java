/*
 * Upload button handler that acts only while the activity's finished flag is set: it shows an
 * uploading label, crops the image and starts background step 1011 with fallback 1001.
 */
package com.selravel.checkexpress.account;

import android.view.View;

class CutImageUploadClickListener implements View.OnClickListener {

    final CutImageActivity activity;

    CutImageUploadClickListener(CutImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.finished) {
            activity.sureText.setText("正在上传图片……");
            // The crop is stored before the background step starts, so the step finds
            // clippedBitmap already set.
            activity.clippedBitmap = activity.clipLayout.clip();
            activity.runInBackground(1011, 1001);
        }
    }
}
