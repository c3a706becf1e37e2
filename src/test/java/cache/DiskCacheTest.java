/*
 * Checks that `DiskCache` names files by the URL's hash code, so colliding URLs share one file. It
 * also checks that `clear` empties the directory, and that clearing this cache or `ImageDiskCache`
 * after their folder has been deleted does not throw.
 */
package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {

	@Test
	public void fileIsNamedByHashCodeAndClearEmptiesTheDirectory() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		DiskCache cache = new DiskCache(ctx);
		File file = cache.fileFor("http://h/a.png");
		assertEquals(String.valueOf("http://h/a.png".hashCode()), file.getName());
		// "Aa" and "BB" have one hash code: they share a file
		assertEquals(cache.fileFor("Aa"), cache.fileFor("BB"));
		new FileOutputStream(file).close();
		new FileOutputStream(cache.fileFor("Aa")).close();
		cache.clear();
		assertFalse(file.exists());
		assertEquals(0, file.getParentFile().listFiles().length);
		// the folder gone once the caches are made: clearing finds nothing to delete
		ImageDiskCache images = new ImageDiskCache(ctx);
		// Both folders are removed after both caches were built, so `clear` runs on a directory
		// that no longer exists.
		file.getParentFile().delete();
		images.fileFor("x").getParentFile().delete();
		cache.clear();
		images.clear();
	}
}
