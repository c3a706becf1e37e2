/*
 * Clears both the general disk cache and the image disk cache on the click thread, then always
 * shows the success message.
 */
package com.selravel.checkexpress.account;

import android.view.View;

import cache.DiskCache;
import cache.ImageDiskCache;

class SetClearCacheClickListener implements View.OnClickListener {

    final SetActivity activity;

    SetClearCacheClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DiskCache diskCache = new DiskCache(activity);
        ImageDiskCache imageDiskCache = new ImageDiskCache(activity);
        diskCache.clear();
        imageDiskCache.clear();
        activity.showMessage("清除成功！");
    }
}
