/*
 * Click listener for the nickname dialog's confirm button. It trims the entered text and checks
 * its length. If the text passes, it stores the text on the activity, starts the 1011 update
 * request and dismisses the dialog. Empty or wrong-length input leaves the dialog open with a
 * message, so the user can correct it.
 */
package com.selravel.checkexpress.account;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class NicknameConfirmListener implements View.OnClickListener {
    final PersonalInformationActivity activity;
    private final EditText nicknameEdit;
    private final Dialog dialog;

    NicknameConfirmListener(PersonalInformationActivity activity, EditText nicknameEdit, Dialog dialog) {
        this.activity = activity;
        this.nicknameEdit = nicknameEdit;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.progressBar.getVisibility() != View.VISIBLE) {
            String nickname = nicknameEdit.getText().toString().trim();
            // An entry of only spaces trims to empty and gets the 请输入昵称 prompt.
            if (nickname != null && nickname.length() != 0) {
                // 昵称长度验证(2-16位)
                if (nickname.length() < 2 || nickname.length() > 16) {
                    Toast.makeText(activity, "昵称长度在2-16位之间！\n(可以由字母、数字、下划线和中文组成，以中文或字母开头，长度为2-16位)", Toast.LENGTH_LONG).show();
                }
                // 验证通过
                else {
                    // The nickname is stored before the request starts, and the dialog closes only
                    // on this valid path.
                    activity.nickname = nickname;
                    // 异步请求
                    activity.requestAsync(1011, 1001);
                    dialog.dismiss();
                }
            } else {
                activity.showMessage("请输入昵称！");
            }
        }
    }
}
