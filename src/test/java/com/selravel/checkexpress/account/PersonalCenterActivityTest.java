/*
 * Checks the personal center in both session states against the test backend. open() waits until
 * the user info is loaded and the spinner is hidden. tap() clicks a row and returns the activity
 * it started, or null when it started none. The logged-out test clears stored user info first. The
 * logged-in test registers a fresh phone, so the name and number shown follow from that phone.
 */
package com.selravel.checkexpress.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.TestSupport;

import app.core.ApiConfig;
import app.util.UserPrefs;

/** Personal center logged out and logged in, and where each row leads. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

	@Before
	public void setUp() {
		TestSupport.startBackend();
	}

	static PersonalCenterActivity open() {
		PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		// Waiting for both userInfo and the hidden spinner means the row texts are final before
		// anything is asserted.
		TestSupport.await(() -> a.userInfo != null && a.progressBar.getVisibility() == View.GONE);
		return a;
	}

	static Intent tap(PersonalCenterActivity a, int id) {
		a.findViewById(id).performClick();
		// getNextStartedActivity consumes the recorded intent, so each tap reads only the intent
		// its own click produced.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void loggedOutAsksToLoginAndRowsLeadToLogin() {
		new UserPrefs().clearUserInfo(RuntimeEnvironment.getApplication());
		PersonalCenterActivity a = open();
		assertEquals("请登录", ((TextView) a.findViewById(R.id.rl0_tv0)).getText().toString());
		assertEquals(LoginActivity.class.getName(), tap(a, R.id.rl0).getComponent().getClassName());
		// The read defaults to true, so a missing extra fails the test just as a wrong value
		// would.
		assertFalse(tap(a, R.id.rl7).getBooleanExtra("islogin", true));
	}

	@Test
	public void loggedInShowsUserAndRowsOpenProfileAddressesCouponsFeedbackSettings() {
		String phone = TestSupport.newPhone();
		AuthScreensTest.register(phone, "abc123");
		PersonalCenterActivity a = open();
		// The backend names a new user "wtt_" followed by the phone.
		assertEquals("wtt_" + phone, ((TextView) a.findViewById(R.id.rl0_tv0)).getText().toString());
		assertEquals(phone, ((TextView) a.findViewById(R.id.rl0_tv1)).getText().toString());
		Intent profile = tap(a, R.id.rl0);
		assertEquals(PersonalInformationActivity.class.getName(), profile.getComponent().getClassName());
		assertTrue(profile.getSerializableExtra("bean") != null);
		assertEquals(ManageGetAddressActivity.class.getName(), tap(a, R.id.rl3).getComponent().getClassName());
		assertEquals(ApiConfig.couponsUrl, tap(a, R.id.rl4).getStringExtra("url"));
		// rl5 starts no activity. It opens feedback instead, which shows only as the first
		// FeedbackAgent log message starting with "open".
		assertNull(tap(a, R.id.rl5));
		assertTrue(ShadowLog.getLogsForTag("FeedbackAgent").get(0).msg.startsWith("open"));
		// The read defaults to false, so only an explicit true extra passes.
		assertTrue(tap(a, R.id.rl7).getBooleanExtra("islogin", false));
	}
}
