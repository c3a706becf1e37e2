/*
 * Turns result codes from the crop screen's background work into changes on the CutImageActivity
 * it holds. Each final code (1001, 1002, 1011) hides the progress bar, sets finished to true and
 * puts 裁剪使用 back on the confirm button. Code 1012 only copies statusText onto that button, so
 * status updates can arrive any number of times before a final code. The handler only reads
 * activity fields such as uploadResult, originalBitmap and statusText, so they must be set before
 * the message is sent.
 */
package com.selravel.checkexpress.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 **************************** Handler  *********************************
 */

class CutImageHandler extends Handler {
    final CutImageActivity activity;

    CutImageHandler(CutImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001: // 请求异常
                activity.progressBar.setVisibility(View.GONE);
                activity.finished = true;
                activity.showNetworkError();
                activity.sureText.setText("裁剪使用");
                break;
            case 1002:
                activity.progressBar.setVisibility(View.GONE);
                activity.finished = true;
                // 使用默认原始图片
                activity.clipLayout.setImageRes(activity.originalBitmap);
                activity.sureText.setText("裁剪使用");
                break;
            case 1012: // 显示状态文字
                activity.sureText.setText(activity.statusText);
                break;
            case 1011: // 上传结果
                activity.progressBar.setVisibility(View.GONE);
                activity.finished = true;
                activity.sureText.setText("裁剪使用");
                // A non-null result always shows its message first. Only a failed result then
                // branches: if still logged in, it shows a retry message; otherwise it opens
                // LoginActivity.
                if (activity.uploadResult != null) {
                    activity.showErrorDialog(activity.uploadResult.getMessage());
                    if (!activity.uploadResult.isSuccess()) {
                        if (activity.uploadResult.isLoggedIn()) {
                            activity.showMessage("服务器异常，请重试！");
                        } else {
                            // 转向登入
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                } else {
                    // A null uploadResult is reported through showLoadError, not as a network
                    // error.
                    activity.showLoadError();
                }
                break;
            default:
                break;
        }
    }
}
