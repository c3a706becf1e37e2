/*
 * Turns off the list view's child drawing cache after caching was started. The cachingStarted flag
 * is cleared first, so a later run does nothing until caching starts again.
 */
package com.selravel.checkexpress.lib;

import android.view.ViewGroup;

class ClearChildCacheRunnable implements Runnable {
	final PLA_AbsListView view;

	ClearChildCacheRunnable(PLA_AbsListView listView) {
		this.view = listView;
	}

	@Override
	public void run() {
		if (this.view.cachingStarted) {
			this.view.cachingStarted = false;
			this.view.setChildrenDrawnWithCacheEnabled(false);
			// While PERSISTENT_SCROLLING_CACHE is set, the children's drawing cache is kept.
			if ((this.view.getPersistentDrawingCache() & ViewGroup.PERSISTENT_SCROLLING_CACHE) == 0)
				this.view.setChildrenDrawingCacheEnabled(false);
			// The view is redrawn only when it is not set to always draw with the cache.
			if (!this.view.isAlwaysDrawnWithCacheEnabled())
				this.view.invalidate();
		}
	}
}
