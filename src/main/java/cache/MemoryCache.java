/*
 * Holds bitmaps in memory by URL through soft references, so the garbage collector may reclaim
 * them under memory pressure; getBitmap then returns null just as it does for an unknown URL.
 */
package cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class MemoryCache {

	private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public Bitmap getBitmap(String url) {
		if (!cache.containsKey(url)) {
			return null;
		} else {
			return cache.get(url).get();
		}
	}

	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, new SoftReference<Bitmap>(bitmap));
	}

	public void clear() {
		cache.clear();
	}
}
