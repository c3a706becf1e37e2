/*
 * Checks the launcher screen. It covers the dialog shown with no network, tapping or closing the
 * advert, skipping the advert of an installed app, and whether the tutorial precedes the tabs.
 * `setUp` resets the `AppState` flags and reports Wi-Fi before each test. Some tests wait until
 * the splash timer clears `AppState.getShowTabs()`, so that a pending hand-over cannot end up in
 * the next test's queue of started activities.
 */
package com.selravel.checkexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.core.AppState;
import app.util.UserPrefs;
import com.selravel.checkexpress.account.PersonalCenterActivity;
import com.selravel.checkexpress.account.WebActivity;
import com.selravel.checkexpress.courier.CheckWuliuActivity;
import com.selravel.checkexpress.courier.OrderFormActivity;
import com.selravel.checkexpress.courier.SendExpressActivity;
import com.selravel.checkexpress.courier.TutorialActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	/**
	 * Kept so a test can replace the active network after `setUp` has set Wi-Fi.
	 */
	private ConnectivityManager cm;

	@Before
	public void setUp() {
		TestSupport.startBackend();
		// Both flags are set back to true before each test, since a run before may have cleared
		// them through its hand-over.
		AppState.setShowSplash(true);
		AppState.setShowTabs(true);
		cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void noNetworkDialogOpensSettingsOrExits() {
		// With no active network, creating `WelcomeActivity` shows the network-error dialog
		// instead of loading the advert.
		shadowOf(cm).setActiveNetworkInfo(null);
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("网络异常！", ((TextView) dialog.findViewById(R.id.md_tv0)).getText().toString());
		// The `md_tv3` button dismisses the dialog and opens the system wireless settings.
		dialog.findViewById(R.id.md_tv3).performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertFalse(dialog.isShowing());

		activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		dialog = ShadowDialog.getLatestDialog();
		// The `md_tv2` button instead finishes the activity with a toast and starts nothing.
		dialog.findViewById(R.id.md_tv2).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
		assertEquals("网络未打开，退出软件。", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void advertTapOpensItsPageCloseSkipsToTabsWhoseRadiosSwitch() {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The advert arrives in the background, so the test waits until its image is made visible.
		TestSupport.await(() -> activity.adImage.getVisibility() == View.VISIBLE);
		// The image is given the full screen width.
		assertEquals(AppState.getScreenWidth(), activity.adImage.getLayoutParams().width);
		activity.adImage.performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// The web page opens the click URL from the advert info the activity loaded.
		assertEquals(activity.adInfo.getClickUrl(), web.getStringExtra("url"));
		// A first-start flag of 1 marks a later start, so closing the advert leads straight to the
		// tabs with no tutorial.
		new UserPrefs().saveFirstFlags(1, 0, activity); // a later start: no tutorial
		activity.closeImage.performClick();
		Intent tabs = shadowOf(activity).getNextStartedActivity();
		assertEquals(TabbarActivity.class.getName(), tabs.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// the splash timer still runs out (3 s after the advert request); let it pass here so it
		// cannot take the next test's hand-over
		AppState.setShowTabs(true);
		// `await` polls until the splash timer clears the flag, which uses up its hand-over inside
		// this test.
		TestSupport.await(() -> !AppState.getShowTabs());

		TabbarActivity tabbar = Robolectric.buildActivity(TabbarActivity.class, tabs).setup().get();
		// The tab screen opens on the "check" tab.
		assertEquals("check", tabbar.tabHost.getCurrentTabTag());
		RadioGroup radios = (RadioGroup) tabbar.findViewById(R.id.radiogroup);
		int[] ids = { R.id.radio_value, R.id.radio_worth, R.id.radio_me, R.id.radio_nine };
		String[] tags = { "send", "order", "me", "check" };
		Class<?>[] screens = { SendExpressActivity.class, OrderFormActivity.class, PersonalCenterActivity.class,
				CheckWuliuActivity.class };
		// Each radio button selects its tab tag and the matching screen class, in the order of the
		// arrays.
		for (int i = 0; i < ids.length; i++) {
			radios.check(ids[i]);
			assertEquals(tags[i], tabbar.tabHost.getCurrentTabTag());
			// Robolectric's TabHost keeps the content intent instead of hosting the activity
			assertEquals(screens[i].getName(), shadowOf(shadowOf(tabbar.tabHost).getCurrentTabSpec())
					.getContentAsIntent().getComponent().getClassName());
		}
	}

	@Test
	public void advertOfAnInstalledAppIsSkipped() {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Only after the first start has loaded the advert is its package name known for the fake
		// install.
		TestSupport.await(() -> activity.adInfo != null);
		PackageInfo info = new PackageInfo();
		info.packageName = activity.adInfo.getPackageName();
		// Installing a package with the advert's name in the shadow package manager makes the next
		// start treat the advertised app as installed.
		shadowOf(activity.getPackageManager()).installPackage(info);
		// The first start may have cleared the flag, so it is set again before the second start.
		AppState.setShowTabs(true);
		WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		TestSupport.await(() -> second.adInfo != null);
		// With the advert skipped, the second start finishes on its own without a tap.
		TestSupport.await(() -> second.isFinishing());
		assertEquals(View.GONE, second.adImage.getVisibility());
		// Robolectric's queue of started intents is shared, so the first start's tutorial appears
		// here before the second start's tabs.
		assertEquals(TutorialActivity.class.getName(), // the first start's hand-over
				shadowOf(second).getNextStartedActivity().getComponent().getClassName());
		assertEquals(TabbarActivity.class.getName(),
				shadowOf(second).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstStartShowsTheTutorialOverTheTabsLaterStartsGoStraightToTheTabs() {
		// The first pass has no first-start flags stored yet, so it shows the tutorial. The second
		// pass follows the first, so the tutorial is skipped.
		for (int start = 1; start <= 2; start++) {
			AppState.setShowTabs(true);
			WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			TestSupport.await(() -> activity.adImage.getVisibility() == View.VISIBLE);
			activity.closeImage.performClick();
			if (start == 1) {
				assertEquals(TutorialActivity.class.getName(),
						shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			}
			assertEquals(TabbarActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			// Exactly one or two intents were started per pass, so the queue is empty afterwards.
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
		// Lets the pending splash timer clear the flag before the next test starts, as at the end
		// of the advert test.
		AppState.setShowTabs(true);
		TestSupport.await(() -> !AppState.getShowTabs());
	}
}
