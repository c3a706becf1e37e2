/*
 * Drives the login, register and reset-password screens against the backend replacement. Fields
 * are filled by id and buttons are clicked, and each toast is read back. This covers the order of
 * form checks and server refusals. It also checks what `UserPrefs` holds after a session is saved
 * or dropped. The static helpers `codeSent`, `submit` and `register` chain into a full
 * registration through the UI. Tests call them with phones from `newPhone`, so registrations made
 * by other tests in the same JVM do not collide.
 */
package com.selravel.checkexpress.account;

import static com.selravel.checkexpress.TestSupport.newPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.TestSupport;

import app.util.UserPrefs;
import backend.BackendServer;

/** Login, register and reset password against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AuthScreensTest {
	private final UserPrefs prefs = new UserPrefs();

	@Before
	public void setUp() {
		TestSupport.startBackend();
	}

	/**
	 * Returns the latest toast, so a form check that answers at once can be asserted in one line.
	 * If the click shows no new toast, the returned text is an earlier one.
	 */
	static String click(Activity a, int id) {
		a.findViewById(id).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Server replies arrive in the background, so a toast with this exact text is awaited.
	 */
	static void awaitToast(String text) {
		TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Opens the register screen and has the SMS code sent to the phone. */
	private static RegistActivity codeSent(String phone) {
		RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(a, R.id.ed0, phone);
		click(a, R.id.tv0);
		// The toast confirms the request went through, and only then has the backend a code for
		// the phone.
		awaitToast("验证码已发送");
		return a;
	}

	/** Types the password and the code sent, registers and waits until the screen closes. */
	private static void submit(RegistActivity a, String phone, String password) {
		type(a, R.id.ed1, password);
		type(a, R.id.ed2, BackendServer.smsCode(phone));
		click(a, R.id.tv3);
		// Success finishes the screen, so finishing marks the end of the request.
		TestSupport.await(a::isFinishing);
	}

	/** Registers through the register screen: code by SMS, then register and bind the device. */
	static void register(String phone, String password) {
		submit(codeSent(phone), phone, password);
	}

	private String token() {
		return prefs.getAccessToken(RuntimeEnvironment.getApplication());
	}

	@Test
	public void registerSendsCodeWithCountdownThenSavesSessionAndBinds() {
		String phone = newPhone();
		RegistActivity a = codeSent(phone);
		// After the code is sent, the button shows the countdown suffix and stays in that state.
		assertTrue(((TextView) a.findViewById(R.id.tv0)).getText().toString().endsWith("秒后重发验证码"));
		// while counting down a second tap sends nothing
		click(a, R.id.tv0);
		// The progress bar stays hidden, showing the second tap started no request.
		assertEquals(View.GONE, a.findViewById(R.id.pb).getVisibility());
		submit(a, phone, "secret1");
		// The saved token differs from the "null" marker, so a session is stored. Phone, login
		// phone, the "wtt_" nick and role "0" come from the reply.
		assertNotEquals("null", token());
		assertEquals(phone, prefs.getUserPhone(a));
		assertEquals(phone, prefs.getUserLoginPhone(a));
		assertEquals("wtt_" + phone, prefs.getUserNick(a));
		assertEquals("0", prefs.getUserRole(a));
	}

	@Test
	public void registerChecksFormInOrderAndShowsServerRefusal() {
		String phone = newPhone();
		RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// Each click fails on the first field still wrong, in this order: phone, phone length 11,
		// password, password length 6 to 16, referrer length, referrer not the own phone, code,
		// code length 4.
		assertEquals("请输入手机号！", click(a, R.id.tv3));
		type(a, R.id.ed0, "1380");
		assertEquals("请输入11位手机号！", click(a, R.id.tv3));
		type(a, R.id.ed0, phone);
		assertEquals("请输入密码！", click(a, R.id.tv3));
		type(a, R.id.ed1, "12345");
		assertEquals("请输入6-16位密码！", click(a, R.id.tv3));
		type(a, R.id.ed1, "123456");
		type(a, R.id.ed3, "139");
		assertEquals("请输入推荐人的11位手机号！", click(a, R.id.tv3));
		type(a, R.id.ed3, phone);
		assertEquals("推荐人不能为自己！", click(a, R.id.tv3));
		// The referrer is optional: clearing it lets the checks go on to the code.
		type(a, R.id.ed3, "");
		assertEquals("请输入验证码！", click(a, R.id.tv3));
		type(a, R.id.ed2, "12");
		assertEquals("请输入4位验证码！", click(a, R.id.tv3));
		// no code was sent: the server refuses, the form can be sent again
		type(a, R.id.ed2, "1234");
		click(a, R.id.tv3);
		// A four-digit code that was never sent is refused by the server.
		awaitToast("验证码错误");
		// After the refusal, the screen stays open with no session saved, and `canSubmit` is true
		// again so the form can be resent.
		assertFalse(a.isFinishing());
		assertEquals("null", token());
		assertTrue(a.canSubmit);
	}

	@Test
	public void loginSignsSavesSessionAndBindsPushToken() {
		String phone = newPhone();
		// a password with a slash and a space reaches the server as typed
		register(phone, "se/cret 1");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// opening login drops the old session but keeps the last login phone
		assertEquals("null", token());
		// The phone field is filled from the stored login phone.
		assertEquals(phone, ((EditText) a.findViewById(R.id.ed0)).getText().toString());
		type(a, R.id.ed1, "se/cret 1");
		click(a, R.id.tv2);
		TestSupport.await(a::isFinishing);
		assertNotEquals("null", token());
		assertEquals(phone, prefs.getUserPhone(a));
		assertEquals("wtt_" + phone, prefs.getUserNick(a));
	}

	@Test
	public void loginChecksFormInOrderAndRefusesWrongPassword() {
		String phone = newPhone();
		register(phone, "secret1");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.ed0, "");
		// Login checks run in this order: phone, 11 digits, password, 6 to 16 characters. The
		// 17-character password fails the length check.
		assertEquals("请输入手机号码！", click(a, R.id.tv2));
		type(a, R.id.ed0, "1380013800");
		assertEquals("请输入11位手机号码！", click(a, R.id.tv2));
		type(a, R.id.ed0, phone);
		assertEquals("请输入密码！", click(a, R.id.tv2));
		type(a, R.id.ed1, "12345678901234567");
		assertEquals("请输入6-16位密码！", click(a, R.id.tv2));
		type(a, R.id.ed1, "wrong12");
		click(a, R.id.tv2);
		// A well-formed wrong password is refused only by the server, and no session is saved.
		awaitToast("密码错误");
		assertFalse(a.isFinishing());
		assertEquals("null", token());
	}

	@Test
	public void resetPasswordBySmsCodeThenLoginWithNewPassword() {
		String phone = newPhone();
		register(phone, "secret1");
		ResetPasswordActivity a = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		// The reset screen also fills the phone from the stored login phone.
		assertEquals(phone, ((EditText) a.findViewById(R.id.ed0)).getText().toString());
		// The new password is checked before the code, even while the code field is empty.
		assertEquals("请输入新密码！", click(a, R.id.tv1));
		type(a, R.id.ed2, "new/pass 1");
		assertEquals("请输入验证码！", click(a, R.id.tv1));
		click(a, R.id.tv0);
		awaitToast("验证码已发送");
		type(a, R.id.ed1, BackendServer.smsCode(phone));
		click(a, R.id.tv1);
		TestSupport.await(a::isFinishing);
		// A successful reset also saves a session.
		assertNotEquals("null", token());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.ed1, "secret1");
		click(login, R.id.tv2);
		// After the reset, the old password is refused and the new one logs in.
		awaitToast("密码错误");
		type(login, R.id.ed1, "new/pass 1");
		click(login, R.id.tv2);
		TestSupport.await(login::isFinishing);
	}

	@Test
	public void focusedFieldIsTheHighlightedOne() {
		// `RegistActivity` and `ResetPasswordActivity` run through the same checks. A field id the
		// screen lacks is skipped.
		Activity[] screens = { Robolectric.buildActivity(RegistActivity.class).setup().get(),
				Robolectric.buildActivity(ResetPasswordActivity.class).setup().get() };
		int[] ids = { R.id.ed0, R.id.ed1, R.id.ed2, R.id.ed3 };
		for (Activity a : screens) {
			for (int id : ids) {
				if (a.findViewById(id) != null) {
					a.findViewById(id).requestFocus();
					for (int other : ids) {
						View v = a.findViewById(other);
						if (v != null) {
							// Only the focused field has the `et_bg_s` background, and all others
							// have `et_bg`. Moving focus must switch both backgrounds.
							assertEquals(other == id ? R.drawable.et_bg_s : R.drawable.et_bg,
									shadowOf(v.getBackground()).getCreatedFromResId());
						}
					}
				}
			}
		}
	}

	@Test
	public void resetPasswordRefusesUnregisteredPhone() {
		ResetPasswordActivity a = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		String phone = newPhone();
		type(a, R.id.ed0, phone);
		// The SMS code is sent even for a phone that was never registered.
		click(a, R.id.tv0);
		awaitToast("验证码已发送");
		type(a, R.id.ed1, BackendServer.smsCode(phone));
		type(a, R.id.ed2, "newpass1");
		click(a, R.id.tv1);
		// The refusal comes only when the form is submitted, and it leaves the screen open and
		// ready to submit again.
		awaitToast("该手机号未注册");
		assertFalse(a.isFinishing());
		assertTrue(a.canSubmit);
	}
}
