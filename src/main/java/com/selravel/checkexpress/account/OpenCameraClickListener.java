/*
 * Starts the camera with an output file under external storage at the activity's avatarPath, so
 * the photo lands at the path the activity names, and then closes the chooser dialog.
 */
package com.selravel.checkexpress.account;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

// 拍照，照片存到 avatarPath
class OpenCameraClickListener implements View.OnClickListener {
    final PersonalInformationActivity activity;
    private final Dialog dialog;

    OpenCameraClickListener(PersonalInformationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        File file = new File(Environment.getExternalStorageDirectory(), activity.avatarPath);
        // Creates any missing parent folders first, since the photo cannot be written into a
        // folder that does not exist.
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With this extra the camera writes the full picture to the file instead of returning a
        // small thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, PersonalInformationActivity.REQUEST_CAMERA);
        dialog.dismiss();
    }
}
