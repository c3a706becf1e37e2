/*
 * Checks the loader and image loader against the backend replacement. The tests cover when a
 * disk-cached copy is served or fetched again depending on its age and the network type, whether
 * POST replies can still be parsed after the call returns, and how images are placed, scaled,
 * shaped and reused. The helpers `network` and `cached` set the conditions through Robolectric
 * shadows, and each call reads from one shared `DiskCache` directory.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.core.ApiConfig;
import app.core.StreamUtils;
import cache.DiskCache;
import com.selravel.checkexpress.R;
import com.selravel.checkexpress.TestSupport;

/**
 * Native graphics mode decodes real pixels, so the bitmap sizes and the transparent corner checked
 * below come from actual image data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourceLoaderTest {

	/**
	 * Getting the host also starts the backend, so every loader made from this activity has a
	 * server to reach.
	 */
	private Activity activity = TestSupport.host();

	/**
	 * A negative type clears the active network, so the test runs as if offline; any other type is
	 * reported as a connected network of that type.
	 */
	private void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Reads what openCachedStream gives for a cached copy "old" of the given age: "old", "png" or null. */
	private String cached(String url, long ageMs) throws Exception {
		// The file is the one `DiskCache` maps this URL to, so `ResourceLoader` finds the planted
		// copy there.
		File file = new DiskCache(activity).fileFor(url);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("old".getBytes());
		}
		// Moving the modified time back by ageMs sets the copy's age; a negative ageMs puts the
		// time in the future.
		file.setLastModified(System.currentTimeMillis() - ageMs);
		InputStream in = new ResourceLoader(activity).openCachedStream(url);
		if (in == null) {
			return null;
		}
		byte[] head = new byte[3];
		in.read(head);
		in.close();
		// A fresh download starts with the PNG signature byte 0x89, while the planted copy starts
		// with 'o'. One byte is therefore enough to tell a refetch from the cached "old".
		return head[0] == (byte) 0x89 ? "png" : new String(head);
	}

	@Test
	public void cachedCopyIsRefetchedAfter5sOnWifi10sOnMobileAndKeptOffline() throws Exception {
		String url = ApiConfig.base + "/img/policy.png";
		network(ConnectivityManager.TYPE_WIFI);
		// On Wi-Fi, a 4 s old copy is served and a 7 s old one is fetched again, which puts the
		// limit between them.
		assertEquals("old", cached(url, 4000));
		assertEquals("png", cached(url, 7000));
		// The test expects a copy dated 60 s in the future to give no stream at all.
		assertNull(cached(url, -60000)); // modified in the future
		network(ConnectivityManager.TYPE_MOBILE);
		// On mobile, the same 7 s age is still fresh, and 11 s triggers a refetch, so the limit
		// lies between 7 s and 11 s.
		assertEquals("old", cached(url, 7000));
		assertEquals("png", cached(url, 11000));
		network(-1);
		// With no network, even an hour-old copy is served rather than dropped.
		assertEquals("old", cached(url, 3600000));
		new DiskCache(activity).fileFor(url).delete();
		// Still offline and with the file deleted, there is nothing to serve, so the loader
		// returns null.
		assertNull(new ResourceLoader(activity).openCachedStream(url));
	}

	@Test
	public void postRepliesStayReadableAfterTheConnectionIsReleased() throws Exception {
		ResourceLoader loader = new ResourceLoader(activity);
		List<NameValuePair> form = Collections.singletonList(new BasicNameValuePair("phone", "13800000000"));
		// The reply stream is parsed only after `postForm` has returned, so its body must still be
		// readable at that point.
		assertTrue(StreamUtils.readJsonObject(loader.postForm(ApiConfig.loginUrl, form)).has("msg"));
		// A three-byte file in the cache directory is enough for the multipart upload to have a
		// file part.
		File file = new File(activity.getCacheDir(), "upload.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[] { 1, 2, 3 });
		}
		assertTrue(StreamUtils.readJsonObject(loader.postMultipart(ApiConfig.uploadAvatarUrl,
				Collections.singletonMap("name", "a"), file)).has("msg"));
	}

	@Test
	public void loadShowsPlaceholderThenSizedShapedImageAndCachesIt() {
		ImageView view = new ImageView(activity);
		String url = ApiConfig.base + "/img/loader-a.png"; // served as 180x320
		// The placeholder is set synchronously inside `loadImage`, before any download starts.
		new ImageLoader(activity).loadImage(view, url, 1280, R.drawable.welcome_img1, -1, 720);
		Drawable placeholder = view.getDrawable();
		assertNotNull(placeholder);
		// The download finishes on a background thread, so `await` runs the main looper until the
		// placeholder is replaced.
		TestSupport.await(() -> view.getDrawable() != placeholder);
		Bitmap wide = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// The 180x320 source is scaled four times, to 720x1280, matching the width and height
		// passed to `loadImage`.
		assertEquals(720, wide.getWidth());
		assertEquals(1280, wide.getHeight());

		ImageView again = new ImageView(activity);
		new ImageLoader(activity).loadImage(again, url, 1280, R.drawable.welcome_img1, -1, 720);
		// A new `ImageLoader` gets the identical `Bitmap` object with no waiting, so the memory
		// cache is shared across loader instances.
		assertSame(wide, ((BitmapDrawable) again.getDrawable()).getBitmap()); // at once, from memory

		ImageView round = new ImageView(activity);
		new ImageLoader(activity).loadImage(round, ApiConfig.base + "/img/loader-b.png", 200, -1, ImageLoader.SHAPE_ROUND, 200);
		assertNull(round.getDrawable()); // -1: no placeholder
		TestSupport.await(() -> round.getDrawable() != null);
		Bitmap avatar = ((BitmapDrawable) round.getDrawable()).getBitmap();
		assertEquals(200, avatar.getWidth());
		assertEquals(200, avatar.getHeight());
		// With `SHAPE_ROUND`, the pixel at (0,0) lies outside the inscribed circle and must be
		// fully transparent.
		assertEquals(0, avatar.getPixel(0, 0)); // corner outside the circle

		ImageView small = new ImageView(activity);
		new ImageLoader(activity).loadImage(small, ApiConfig.base + "/img/loader-c.png", 100, -1, -1, -1);
		TestSupport.await(() -> small.getDrawable() != null);
		assertEquals(90, ((BitmapDrawable) small.getDrawable()).getBitmap().getWidth()); // halved below 100
	}
}
