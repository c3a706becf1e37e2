/*
 * Click listener that flips the profile gender between 1 and 2, updates the label to match, and
 * then starts the activity's update request with 1011 as the success code and 1001 as the error
 * code.
 */
package com.selravel.checkexpress.account;

import android.view.View;

class GenderToggleListener implements View.OnClickListener {
    final PersonalInformationActivity activity;

    GenderToggleListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while the progress bar is visible.
        if (activity.progressBar.getVisibility() != View.VISIBLE) {
            // Any value other than 1, including 0, becomes 1 and shows 男.
            if (activity.gender == 1) {
                activity.genderView.setText("女");
                activity.gender = 2;
            } else {
                activity.genderView.setText("男");
                activity.gender = 1;
            }
            // 异步请求
            activity.requestAsync(1011, 1001);
        }
    }
}
