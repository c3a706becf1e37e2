/*
 * Tests the web screen, which is opened with a url extra. The bottom bar and the back key drive
 * the WebView history. The WebViewClient's shouldOverrideUrlLoading turns contact links into dial
 * or app-launch intents. The DownloadListener hands downloads to DownloadApkService. The contact
 * test fetches the real page from the test backend, so the links checked are the ones the page
 * serves.
 */
package com.selravel.checkexpress.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.TestSupport;
import com.selravel.checkexpress.myservice.DownloadApkService;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.ApiConfig;

/** The web screen: its bar, back key, the info pages' contact links and downloads. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	@Before
	public void setUp() {
		TestSupport.startBackend();
	}

	private static WebActivity open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url);
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	@Test
	public void barGoesBackForwardAndCloses() {
		WebActivity a = open(ApiConfig.messageUrl);
		// Assertions read the shadow's records: the last url loaded and how many times goBack and
		// goForward were called.
		ShadowWebView web = shadowOf(a.webView);
		assertEquals(ApiConfig.messageUrl, web.getLastLoadedUrl());
		// Two history entries make canGoBack true for the back-key step below.
		web.pushEntryToHistory(ApiConfig.messageUrl); // then a link was followed
		web.pushEntryToHistory(ApiConfig.linkExpressManUrl);
		a.findViewById(R.id.iv0).performClick();
		a.findViewById(R.id.iv1).performClick();
		// iv0 goes back and iv1 goes forward, one call each.
		assertEquals(1, web.getGoBackInvocations());
		assertEquals(1, web.getGoForwardInvocations());
		// the back key goes back a page while there is one
		assertTrue(a.webView.canGoBack());
		// onKeyDown returns true when it consumed the back key by going back. The goBack count
		// therefore rises to 2 and the screen stays open.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(2, web.getGoBackInvocations());
		assertFalse(a.isFinishing());
		// iv4 closes the screen even while there is history to go back to.
		a.findViewById(R.id.iv4).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void contactLinksDialOrOpenAnApp() throws Exception {
		WebActivity a = open(ApiConfig.linkExpressManUrl);
		WebViewClient client = shadowOf(a.webView).getWebViewClient();
		List<String> links = new ArrayList<>();
		// The hrefs are collected in page order, and the arrays below are indexed by that order.
		try (InputStream in = new URL(ApiConfig.linkExpressManUrl).openStream()) {
			Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			while (m.find()) {
				links.add(m.group(1));
			}
		}
		assertEquals(5, links.size()); // kd, ph, wx, wb, qq
		// kd dials the link's number, ph the service line, wx / wb are not installed, qq opens QQ
		String[] opened = { "tel:4000000001", "tel:4000000000", null, null, "mqqopensdkapi://" };
		for (int i = 0; i < opened.length; i++) {
			assertTrue(client.shouldOverrideUrlLoading(a.webView, links.get(i)));
			Intent intent = shadowOf(a).getNextStartedActivity();
			if (opened[i] == null) {
				assertNull(intent);
			} else {
				assertTrue(intent.getDataString().startsWith(opened[i]));
				// Only the first two links dial. The QQ intent carries data but no action.
				assertEquals(i < 2 ? Intent.ACTION_DIAL : null, intent.getAction());
			}
		}
		assertTrue(ShadowToast.showedToast("微信未安装！") && ShadowToast.showedToast("微博未安装！"));

		// an installed app is launched
		ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.Main");
		// Registering a launcher activity for the package makes the package manager find it, so
		// the wb link now launches that component instead of toasting.
		shadowOf(a.getPackageManager()).addActivityIfNotPresent(weibo);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(a.getPackageManager()).addIntentFilterForActivity(weibo, launcher);
		client.shouldOverrideUrlLoading(a.webView, links.get(3));
		assertEquals(weibo, shadowOf(a).getNextStartedActivity().getComponent());
		// a short link is left to the page
		assertFalse(client.shouldOverrideUrlLoading(a.webView, ApiConfig.messageUrl));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void downloadGoesToDownloadService() {
		WebActivity a = open(ApiConfig.newExpressManUrl);
		String apk = ApiConfig.base + "/app.apk";
		// The arguments are url, user agent, content disposition, mime type and length. Only the
		// url is expected on the service intent.
		shadowOf(a.webView).getDownloadListener().onDownloadStart(apk, "ua", "", "application/vnd.android.package-archive", 10);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloadApkService.class.getName(), service.getComponent().getClassName());
		assertEquals(apk, service.getStringExtra("url"));
		// The screen finishes once the download is handed over.
		assertTrue(a.isFinishing());
	}
}
