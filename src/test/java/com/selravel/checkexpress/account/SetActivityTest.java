/*
 * Tests the settings screen, opened with the islogin extra that the personal center passes. Logout
 * is checked in two rounds on the same screen: cancelling keeps the stored token, while confirming
 * clears the token and phone and finishes the screen. Separate tests cover the three info rows,
 * each starting the web screen with its own url, and cache clearing, which must delete files from
 * both disk caches.
 */
package com.selravel.checkexpress.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.TestSupport;

import java.io.File;

import app.core.ApiConfig;
import app.util.UserPrefs;
import cache.DiskCache;
import cache.ImageDiskCache;

/** Settings: logout with confirmation, the three info pages, clear cache. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
	private final UserPrefs prefs = new UserPrefs();

	@Before
	public void setUp() {
		TestSupport.startBackend();
	}

	private static SetActivity open(boolean loggedIn) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetActivity.class);
		// islogin alone decides whether the logout row is shown.
		return Robolectric.buildActivity(SetActivity.class, intent.putExtra("islogin", loggedIn)).setup().get();
	}

	@Test
	public void logoutAsksFirstThenEndsTheSession() {
		AuthScreensTest.register(TestSupport.newPhone(), "secret1");
		// The token is kept so the cancel round can prove it was left untouched.
		String token = prefs.getAccessToken(RuntimeEnvironment.getApplication());
		SetActivity a = open(true);
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_quit).getVisibility());
		a.findViewById(R.id.quit).performClick();
		// Each quit click opens a new dialog, so the latest dialog is fetched again for the second
		// round.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.md_tv2).performClick(); // cancel
		assertFalse(dialog.isShowing());
		assertEquals(token, prefs.getAccessToken(a));

		a.findViewById(R.id.quit).performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.md_tv3).performClick(); // confirm
		TestSupport.await(a::isFinishing);
		// After logout the token reads as the literal string "null" and the phone as empty.
		assertEquals("null", prefs.getAccessToken(a));
		assertEquals("", prefs.getUserPhone(a));
		assertEquals("退出成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.rl_quit).getVisibility());
	}

	@Test
	public void loggedOutHidesLogout() {
		assertEquals(View.GONE, open(false).findViewById(R.id.rl_quit).getVisibility());
	}

	@Test
	public void infoRowsOpenTheirPagesInWebScreen() {
		SetActivity a = open(false);
		// rows and urls are parallel arrays: row i must open urls[i]. tv2 is left out because it
		// clears the cache.
		int[] rows = { R.id.tv0, R.id.tv1, R.id.tv3 };
		String[] urls = { ApiConfig.linkExpressManUrl, ApiConfig.messageUrl, ApiConfig.newExpressManUrl };
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			Intent started = shadowOf(a).getNextStartedActivity();
			assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(urls[i], started.getStringExtra("url"));
		}
	}

	@Test
	public void clearCacheEmptiesBothCaches() throws Exception {
		SetActivity a = open(false);
		// fileFor gives the path each cache uses for a url. Parent folders are created first so
		// the files can exist.
		File data = new DiskCache(a).fileFor("http://host/data");
		File image = new ImageDiskCache(a).fileFor("http://host/image.png");
		for (File f : new File[] { data, image }) {
			f.getParentFile().mkdirs();
			// createNewFile returning true proves the file is new, so its absence afterwards comes
			// from the tv2 click.
			assertTrue(f.createNewFile());
		}
		a.findViewById(R.id.tv2).performClick();
		assertFalse(data.exists());
		assertFalse(image.exists());
		assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
	}
}
