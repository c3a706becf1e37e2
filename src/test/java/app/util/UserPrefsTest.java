/*
 * Checks the values `UserPrefs` gives when nothing is stored, and which values `clearUserInfo`
 * resets or keeps. Robolectric gives each test fresh preferences, so the first test sees only
 * defaults.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final UserPrefs prefs = new UserPrefs();

	@Test
	public void unsetValuesReadAsTheirMarkers() {
		// The unset token reads as the string "null", not as Java null. Code that checks for a
		// session compares against this text.
		assertEquals("null", prefs.getAccessToken(ctx));
		assertEquals("2", prefs.getUserRole(ctx));
		assertEquals("0", prefs.getLat(ctx));
		assertEquals("0", prefs.getCode(ctx));
		assertEquals("", prefs.getUserNick(ctx));
		// The sid is the only shown getter that returns real null when unset.
		assertNull(prefs.getSid(ctx));
		assertEquals("正在定位……", prefs.getSchoolName(ctx));
	}

	@Test
	public void clearUserInfoDropsTheSessionButKeepsLoginPhoneLocationAndFlags() {
		prefs.saveAccessToken("t1", ctx);
		prefs.saveUserRole("1", ctx);
		prefs.saveUserNick("nick", ctx);
		prefs.saveUserPhone("13800000000", ctx);
		prefs.saveUserLoginPhone("13800000000", ctx);
		prefs.saveCode("42", ctx);
		prefs.saveLat("31.2", ctx);
		prefs.saveFirstFlags(1, 2, ctx);
		prefs.saveWalletOpen(true, ctx);
		// After clearing, the session values (token, role, nick, phone, code) return to their
		// unset markers. The login phone, location, first-start flags and wallet switch keep their
		// values.
		prefs.clearUserInfo(ctx);
		assertEquals("null", prefs.getAccessToken(ctx));
		assertEquals("2", prefs.getUserRole(ctx));
		assertEquals("", prefs.getUserNick(ctx));
		assertEquals("", prefs.getUserPhone(ctx));
		assertEquals("0", prefs.getCode(ctx));
		assertEquals("13800000000", prefs.getUserLoginPhone(ctx));
		assertEquals("31.2", prefs.getLat(ctx));
		assertEquals(1, prefs.getFirstFlag(ctx));
		assertEquals(2, prefs.getFirstExpress(ctx));
		assertEquals(Boolean.TRUE, prefs.isWalletOpen(ctx));
	}
}
