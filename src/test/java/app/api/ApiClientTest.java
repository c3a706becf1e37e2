/*
 * Robolectric tests that run ApiClient's account calls against the backend: registration and
 * login, device token and logout, profile edits with an avatar upload, the default-address list,
 * the startup advert, and how the parsers behave on a reply missing its expected objects. Most
 * tests register a new phone number through TestSupport and then work with that account's access
 * token.
 */
package app.api;

import static com.selravel.checkexpress.TestSupport.SIGN;
import static com.selravel.checkexpress.TestSupport.form;
import static com.selravel.checkexpress.TestSupport.login;
import static com.selravel.checkexpress.TestSupport.newPhone;
import static com.selravel.checkexpress.TestSupport.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.core.ApiConfig;
import app.core.CommonUtils;
import app.forms.Config;
import app.forms.Contact2;
import app.forms.Form2;
import app.forms.Group2;
import app.forms.Notification2;
import app.util.DeviceInfoHelper;

import com.selravel.checkexpress.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ApiClient's parsers as the account screens and the welcome screen use them, fed by the backend. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	Activity activity = TestSupport.host();
	ApiClient api = new ApiClient(activity);

	@Test
	public void registerLoginDeviceTokenAndLogout() throws Exception {
		String phone = newPhone();
		Notification2 reg = register(api, phone, "pw1234");
		assertTrue(reg.isSuccess());
		assertEquals(phone, reg.getPhone());
		// A new account gets the nickname "wtt_" plus its phone number and role "0".
		assertEquals("wtt_" + phone, reg.getNickname());
		assertEquals("0", reg.getRole());

		Notification2 in = login(api, phone, "pw1234");
		assertTrue(in.isSuccess());
		String token = in.getAccessToken();
		// Logging in issues a new access token instead of reusing the one from registration.
		assertFalse(token.equals(reg.getAccessToken()));

		String device = new DeviceInfoHelper().getDeviceId(activity);
		// The device token call signs "RP", SIGN, the device id and the token value "dt1"; logout
		// signs the same way, with the access token in place of "dt1".
		assertTrue(api.checkReason(ApiConfig.deviceTokenUrl + "/devicetoken/dt1/token/"
				+ CommonUtils.md5("RP" + SIGN + device + "dt1")).isSuccess());
		assertTrue(api.checkReason(ApiConfig.logoutUrl + "/access_token/" + token + "/token/"
				+ CommonUtils.md5("RP" + SIGN + device + token)).isSuccess());

		// a logged-out profile: both flags false
		Form2 out = api.getUserProfile(ApiConfig.expressUserInfoUrl + "/access_token/" + token);
		assertFalse(out.isSuccess());
		assertFalse(out.isLoggedIn());
	}

	@Test
	public void profileUpdateAvatarAndAddresses() throws Exception {
		String token = register(api, newPhone(), "pw1234").getAccessToken();
		String user = "/access_token/" + token;
		// The nickname is URL-encoded because it travels in the query string next to the gender
		// value.
		assertTrue(api.getMessageStatus(ApiConfig.updateUserInfoUrl + user + "?sex=2&nick="
				+ CommonUtils.urlEncode("小王")).isSuccess());
		File jpg = new File(activity.getCacheDir(), "a.jpg");
		try (FileOutputStream os = new FileOutputStream(jpg)) {
			// Three arbitrary bytes are enough, because the test only checks that the stored
			// avatar URL keeps the .jpg ending.
			os.write(new byte[] { 1, 2, 3 });
		}
		assertTrue(api.uploadFile(ApiConfig.uploadAvatarUrl + user, jpg).isSuccess());
		Form2 me = api.getUserProfile(ApiConfig.expressUserInfoUrl + user);
		assertTrue(me.isSuccess());
		assertEquals("小王", me.getNickname());
		assertEquals("2", me.getGender());
		assertTrue(me.getAvatarUrl().endsWith(".jpg"));

		assertTrue(api.postStatus(ApiConfig.addDefaultAddressUrl + user,
				form("name", "张三", "phone", "13800000000", "to_address", "XX路1号")).isSuccess());
		Contact2 a = api.getAddressList(ApiConfig.defaultAddressListUrl + user).getAddressList().get(0);
		assertEquals("张三", a.getName());
		assertEquals("XX路1号", a.getAddress());
		// The only address of a fresh account comes back marked as the default.
		assertTrue(a.isDefault());

		// Deletion names the entry by its listId, with attr/delete in the path.
		assertTrue(api.getMessageStatus(ApiConfig.delDefaultAddressUrl + user + "/listid/" + a.getListId()
				+ "/attr/delete").isSuccess());
		// an empty list comes back as a successful group without a list
		Group2 none = api.getAddressList(ApiConfig.defaultAddressListUrl + user);
		assertTrue(none.isSuccess());
		assertNull(none.getAddressList());

		// An invalid token gives a group with both the success flag and the login flag false.
		Group2 out = api.getAddressList(ApiConfig.defaultAddressListUrl + "/access_token/x");
		assertFalse(out.isSuccess());
		assertFalse(out.isLoggedIn());
	}

	@Test
	public void advertCarriesImageClickUrlAndPackage() throws Exception {
		// The advert reply must be open, carry an image ending in /boot.png, and carry a click url
		// under ApiConfig.base.
		Config ad = api.getAdvert();
		assertTrue(ad.isSuccess());
		assertTrue(ad.isOpen());
		assertTrue(ad.getImageUrl().endsWith("/boot.png"));
		assertTrue(ad.getClickUrl().startsWith(ApiConfig.base));
		assertEquals("com.example.parcelpartner", ad.getPackageName());
	}

	@Test
	public void strictReadsThrowAndNoActivityGivesNull() throws Exception {
		// the time reply has a true status but none of the objects a success must carry
		assertThrows(JSONException.class, () -> api.getAddressList(ApiConfig.timeUrl));
		assertThrows(NullPointerException.class, () -> api.getOrderList(ApiConfig.timeUrl));
		assertThrows(NullPointerException.class, () -> api.postPayment(ApiConfig.timeUrl,
				new ArrayList<NameValuePair>()));
		// Without an activity getTimestamp returns null; with one it returns the server's
		// timestamp.
		assertNull(new ApiClient(null).getTimestamp(ApiConfig.timeUrl));
		assertNotNull(api.getTimestamp(ApiConfig.timeUrl));
	}
}
