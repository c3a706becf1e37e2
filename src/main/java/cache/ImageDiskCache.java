/*
 * Same URL-to-file scheme as DiskCache but under its own external directory, so image and data
 * files stay apart while external storage is mounted; unmounted, both use the internal cache
 * directory.
 */
package cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ImageDiskCache {

	private File cacheDir;
	
	public ImageDiskCache(Context context) {		
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				cacheDir = new File(Environment.getExternalStorageDirectory(), "ExpressManImgCache");				
			}else {
				cacheDir = context.getCacheDir();
			}
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}						
	}
	
	public File fileFor(String url){
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}
	
	public void clear() {
		File[] files = cacheDir.listFiles();
		// listFiles returns null when the directory is missing or unreadable, and clear then does
		// nothing.
		if (files == null) {
			return;
		}
		for(File f : files) {
			f.delete();
		}
	}
}
