/*
 * Handles any download the web page starts: it shows a toast, passes only the URL to
 * DownloadApkService as the url extra, then closes the web screen. The user agent, disposition,
 * MIME type and length are ignored.
 */
package com.selravel.checkexpress.account;

import android.content.Intent;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.selravel.checkexpress.myservice.DownloadApkService;

class WebDownloadListener implements DownloadListener {

    final WebActivity activity;

    WebDownloadListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition,
                                String mimetype, long contentLength) {
        Toast.makeText(activity, "后台下载开始……", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(activity, DownloadApkService.class);
        intent.putExtra("url", url);
        activity.startService(intent);
        activity.finish();
    }
}
