/*
 * Maps URLs to files in a cache directory on mounted external storage, or the app's internal cache
 * directory otherwise, creating it when absent. Files are named by the URL's hashCode, so two URLs
 * with equal hash codes share one file.
 */
package cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DiskCache {

	private File cacheDir;
	
	public DiskCache(Context context) {		
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				cacheDir = new File(Environment.getExternalStorageDirectory(), "ExpressManDataCache");				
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
		if (files == null) {
			return;
		}
		for(File f : files) {
			f.delete();
		}
	}
}
