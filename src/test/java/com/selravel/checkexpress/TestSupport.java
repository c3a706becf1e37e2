/*
 * Shared helpers for the Robolectric tests. They start the backend replacement and poll the main
 * looper until background work has posted its results. They also build the signed account requests
 * the app's screens send. `register` chains `sms` and `withCode`, reading the code from
 * `BackendServer`. The login overload that takes a host registers a fresh phone, logs in and
 * stores the token in `UserPrefs`, as later tests expect.
 */
package com.selravel.checkexpress;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.robolectric.Robolectric;

import app.api.ApiClient;
import app.core.ApiConfig;
import app.core.CommonUtils;
import app.forms.Notification2;
import app.forms.Widget;
import app.util.UserPrefs;
import backend.BackendServer;

/** Starts the backend replacement, waits for the app's background work, signs the account requests. */
public final class TestSupport {
	/** What the account requests sign after "RP", before their values. */
	public static final String SIGN = ApiConfig.appKey + ApiConfig.signKey;
	/**
	 * Counter added to the time in `newPhone`, so two calls within the same microsecond still
	 * differ.
	 */
	private static int seq;

	private TestSupport() {
	}

	/** Starts the backend replacement at the address ApiConfig points at (once per JVM). */
	public static void startBackend() {
		// The port is taken from `ApiConfig.base`, so the server listens exactly where the app's
		// requests go.
		BackendServer.start(URI.create(ApiConfig.base).getPort());
	}

	/** Starts the backend and gives a plain started Activity to make the API clients with. */
	public static Activity host() {
		startBackend();
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Runs the main looper until the condition holds (background threads post to it). */
	public static void await(BooleanSupplier condition) {
		// The condition must hold within 10 s of real time, or the test fails with "timed out".
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs anything background threads have posted, so the condition sees
			// their effects.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The timeout is checked only after a failed condition, so a condition that already
			// holds passes even after the deadline.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A phone number not registered yet (the backend serves every test class of the JVM). */
	public static String newPhone() {
		// The microsecond clock plus the counter, taken modulo 10^8 and padded to eight digits,
		// makes an 11-digit number. For example, a value of 42 gives "13700000042".
		return "137" + String.format("%08d", (System.nanoTime() / 1000 + seq++) % 100000000L);
	}

	/** Form fields from name, value pairs. */
	public static List<NameValuePair> form(String... kv) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// The arguments are read as name, value pairs; an odd count leaves the last name without a
		// value and throws on `kv[i + 1]`.
		for (int i = 0; i < kv.length; i += 2) {
			list.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		}
		return list;
	}

	/** Asks for an SMS code as the register and reset screens do. */
	public static Widget sms(ApiClient api, String phone) throws Exception {
		// The token covers the phone and a server timestamp fetched just before, so each request
		// is signed fresh.
		String ts = api.getTimestamp(ApiConfig.timeUrl);
		return api.getResultReason(ApiConfig.phoneSmsUrl + "/phone/" + phone + "/timestamp/" + ts + "/token/"
				+ CommonUtils.md5("RP" + SIGN + phone + ts));
	}

	/** Registers (regUrl) or resets the password (repassUrl) with an SMS code. */
	public static Notification2 withCode(ApiClient api, String url, String phone, String password, String code)
			throws Exception {
		String ts = api.getTimestamp(ApiConfig.timeUrl);
		// The code is part of both the signature and the path. The empty referrer segment gives
		// "/referrer//", and the nick is "wtt_" followed by the phone, which the screen tests
		// check.
		return api.loginUser(url + "/timestamp/" + ts + "/phone/" + phone + "/password/" + password + "/token/"
				+ CommonUtils.md5("RP" + SIGN + phone + password + ts + code) + "/authcode/" + code
				+ "/referrer//nick/wtt_" + phone);
	}

	/** SMS code, then register as RegistActivity does; returns the reply. */
	public static Notification2 register(ApiClient api, String phone, String password) throws Exception {
		assertTrue(sms(api, phone).isSuccess());
		// The code is read from `BackendServer` after the SMS request succeeded, since only then
		// has one been issued for the phone.
		return withCode(api, ApiConfig.regUrl, phone, password, BackendServer.smsCode(phone));
	}

	/** Logs in as LoginActivity does. */
	public static Notification2 login(ApiClient api, String phone, String password) throws Exception {
		String ts = api.getTimestamp(ApiConfig.timeUrl);
		return api.loginUser(ApiConfig.loginUrl + "/timestamp/" + ts + "/phone/" + phone + "/password/" + password
				+ "/token/" + CommonUtils.md5("RP" + SIGN + phone + password + ts));
	}

	/** Registers a new phone, logs in and saves the token as LoginHandler does; returns the token. */
	public static String login(ApiClient api, Activity host) throws Exception {
		String phone = newPhone();
		register(api, phone, "pw1234");
		// The password must match the one given to `register` for the login to succeed.
		String token = login(api, phone, "pw1234").getAccessToken();
		new UserPrefs().saveAccessToken(token, host);
		return token;
	}
}
