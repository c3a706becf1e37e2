/*
 * Asks the system for an image from external media, then closes the chooser dialog.
 */
package com.selravel.checkexpress.account;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

// 从相册选择图片
class OpenGalleryClickListener implements View.OnClickListener {
    final PersonalInformationActivity activity;
    private final Dialog dialog;

    OpenGalleryClickListener(PersonalInformationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // ACTION_PICK on the external images Uri returns the chosen picture's content Uri in the
        // result data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // REQUEST_GALLERY tells this result apart from the camera's.
        activity.startActivityForResult(intent, PersonalInformationActivity.REQUEST_GALLERY);
        dialog.dismiss();
    }
}
