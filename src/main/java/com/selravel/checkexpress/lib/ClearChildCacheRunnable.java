package com.selravel.checkexpress.lib;

class ClearChildCacheRunnable implements Runnable {
	final PLA_AbsListView view;

	ClearChildCacheRunnable(PLA_AbsListView listView) {
		this.view = listView;
	}

	@Override
	public void run() {
		// Does nothing unless caching was started, so running it twice is harmless.
		if (this.view.cachingStarted) {
			this.view.cachingStarted = false;
			this.view.setChildrenDrawnWithCacheEnabled(false);
			// 0x2 is ViewGroup.PERSISTENT_SCROLLING_CACHE; while set, the children's drawing cache
			// is kept.
			if ((this.view.getPersistentDrawingCache() & 0x2) == 0)
				this.view.setChildrenDrawingCacheEnabled(false);
			if (!this.view.isAlwaysDrawnWithCacheEnabled())
				this.view.invalidate();
		}
	}
}
