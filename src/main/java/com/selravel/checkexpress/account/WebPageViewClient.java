/*
 * Drives the web screen's spinner and intercepts contact links. The spinner shows when a page
 * starts and hides when it finishes. URLs of 50 or more characters whose action name matches a
 * known one open the dialer, another app or a deep link instead of loading. All other URLs get the
 * default WebViewClient behaviour.
 */
package com.selravel.checkexpress.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageViewClient extends WebViewClient {

    final WebActivity activity;

    WebPageViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // override starts true, so every matched action reports the URL as handled and the WebView
        // does not load it.
        boolean override = true;
        int length = url.length();
        // This check guards substring(39, 50), which needs at least 50 characters; shorter URLs go
        // to the default behaviour.
        if (length < 50) {
            override = super.shouldOverrideUrlLoading(view, url);
        } else {
            // characters 39..50 of the URL name the contact action
            String contactAction = url.substring(39, 50);
            if ("kdcontactus".equals(contactAction)) {
                activity.showMessage("正在启动跳转……");
                Intent phoneIntent = new Intent();
                phoneIntent.setAction(Intent.ACTION_DIAL);
                // Everything after index 50 becomes the number; for example, a 61-character URL
                // yields an 11-character tel: number.
                phoneIntent.setData(Uri.parse(
                        "tel:" + url.substring(50, length)));
                activity.startActivity(phoneIntent);
            } else if ("phcontactus".equals(contactAction)) {
                activity.showMessage("正在启动跳转……");
                Intent phoneIntent = new Intent();
                phoneIntent.setAction(Intent.ACTION_DIAL);
                phoneIntent.setData(Uri.parse("tel:4000000000"));
                activity.startActivity(phoneIntent);
            } else if ("wxcontactus".equals(contactAction)) {
                activity.showMessage("正在启动跳转……");
                activity.launchApp("com.tencent.mm", "微信");
            } else if ("wbcontactus".equals(contactAction)) {
                activity.showMessage("正在启动跳转……");
                activity.launchApp("com.sina.weibo", "微博");
            } else if ("qqcontactus".equals(contactAction)) {
                activity.showMessage("正在启动跳转……");
                Intent qqIntent = new Intent();
                qqIntent.setData(Uri.parse(
                        "mqqopensdkapi://bizAgent/qm/qr?url=" +
                                "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%" +
                                "26p%3Dandroid%26k%3D" + activity.appKey
                ));
                // If no app handles the deep link, the exception is swallowed and the click does
                // nothing further.
                try {
                    activity.startActivity(qqIntent);
                } catch (Exception ignore) {
                }
            } else {
                override = super.shouldOverrideUrlLoading(view, url);
            }
        }
        return override;
    }
}
