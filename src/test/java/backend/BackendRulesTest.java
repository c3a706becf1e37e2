package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.api.ApiClient;
import app.api.ApiClient2;
import app.core.ApiConfig;
import app.core.CommonUtils;
import app.core.OrderApiConfig;
import app.forms.Group2;
import app.forms.Notification2;
import app.forms.Widget;

import com.selravel.checkexpress.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The backend's refusals and rules, reached through the app's own ApiClient as the screens sign. */
@RunWith(RobolectricTestRunner.class)
public class BackendRulesTest {

	static final String SIGN = ApiConfig.appKey + ApiConfig.signKey;
	static int seq;
	Activity activity;
	ApiClient api;

	@Before
	public void setUp() {
		TestSupport.startBackend();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		api = new ApiClient(activity);
	}

	static String newPhone() {
		return "137" + String.format("%08d", (System.nanoTime() / 1000 + seq++) % 100000000L);
	}

	private Widget sms(String phone, String sign) throws Exception {
		String ts = api.getTimestamp(ApiConfig.timeUrl);
		return api.getResultReason(ApiConfig.phoneSmsUrl + "/phone/" + phone + "/timestamp/" + ts + "/token/"
				+ (sign != null ? sign : CommonUtils.md5("RP" + SIGN + phone + ts)));
	}

	// register (regUrl) or reset the password (repassUrl)
	private Widget withCode(String url, String phone, String password, String code) throws Exception {
		String ts = api.getTimestamp(ApiConfig.timeUrl);
		return api.loginUser(url + "/timestamp/" + ts + "/phone/" + phone + "/password/" + password + "/token/"
				+ CommonUtils.md5("RP" + SIGN + phone + password + ts + code) + "/authcode/" + code
				+ "/referrer//nick/wtt_" + phone);
	}

	private Widget login(String phone, String password, String signedPassword) throws Exception {
		String ts = api.getTimestamp(ApiConfig.timeUrl);
		return api.loginUser(ApiConfig.loginUrl + "/timestamp/" + ts + "/phone/" + phone + "/password/" + password
				+ "/token/" + CommonUtils.md5("RP" + SIGN + phone + signedPassword + ts));
	}

	private String register(String phone) throws Exception {
		sms(phone, null);
		return ((Notification2) withCode(ApiConfig.regUrl, phone, "pw1", BackendServer.smsCode(phone)))
				.getAccessToken();
	}

	@Test
	public void badSignIsRefused() throws Exception {
		String phone = newPhone();
		Widget sms = sms(phone, "0123");
		assertFalse(sms.isSuccess());
		assertEquals("签名错误", sms.getMessage());
		assertNull(BackendServer.smsCode(phone));
		String token = register(phone);
		// a sign over other values than those sent
		assertEquals("签名错误", login(phone, "pw1", "pw2").getMessage());
		assertFalse(api.checkReason(ApiConfig.logoutUrl + "/access_token/" + token + "/token/x").isSuccess());
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("expressCo_id", "1"));
		Widget order = new ApiClient2(activity).postPay(activity, OrderApiConfig.createOrderV2Url + "/timestamp/1"
				+ "/token/x/access_token/" + token + "/sid/" + OrderApiConfig.appKey + "/order_type/1", form);
		assertEquals("签名错误", order.getMessage());
		// the session survived the refused logout
		assertTrue(api.getUserProfile(ApiConfig.expressUserInfoUrl + "/access_token/" + token).isSuccess());
	}

	@Test
	public void codesPasswordsAndPhonesFollowTheRules() throws Exception {
		String phone = newPhone();
		assertEquals("该手机号未注册", login(phone, "pw1", "pw1").getMessage());
		sms(phone, null);
		assertEquals("该手机号未注册", withCode(ApiConfig.repassUrl, phone, "p", BackendServer.smsCode(phone)).getMessage());
		register(phone);
		sms(phone, null);
		String code = BackendServer.smsCode(phone);
		assertTrue(code.matches("\\d{4}"));
		assertEquals("该手机号已注册", withCode(ApiConfig.regUrl, phone, "pw1", code).getMessage());
		assertEquals("验证码错误", withCode(ApiConfig.repassUrl, phone, "pw2", code.equals("0000") ? "1111" : "0000")
				.getMessage());
		assertTrue(withCode(ApiConfig.repassUrl, phone, "pw2", code).isSuccess());
		// a code serves once; the old password is gone
		assertEquals("验证码错误", withCode(ApiConfig.repassUrl, phone, "pw3", code).getMessage());
		assertEquals("密码错误", login(phone, "pw1", "pw1").getMessage());
		assertTrue(login(phone, "pw2", "pw2").isSuccess());
	}

	@Test
	public void oneDefaultAddressAndACourierOnTheSecondLook() throws Exception {
		String user = "/access_token/" + register(newPhone());
		for (String name : new String[] { "甲", "乙" }) {
			List<NameValuePair> form = new ArrayList<NameValuePair>();
			form.add(new BasicNameValuePair("name", name));
			form.add(new BasicNameValuePair("phone", "13800000000"));
			form.add(new BasicNameValuePair("to_address", name + "路1号"));
			api.postStatus(ApiConfig.addDefaultAddressUrl + user, form);
		}
		String second = api.getAddressList(ApiConfig.defaultAddressListUrl + user).getAddressList().get(1).getListId();
		api.getMessageStatus(ApiConfig.setDefaultAddressUrl + user + "/listid/" + second + "/attr/set");
		Group2 list = api.getAddressList(ApiConfig.defaultAddressListUrl + user);
		assertFalse(list.getAddressList().get(0).isDefault());
		assertTrue(list.getAddressList().get(1).isDefault());
		api.getMessageStatus(ApiConfig.setDefaultAddressUrl + user + "/listid/" + second + "/attr/reset");
		assertFalse(api.getAddressList(ApiConfig.defaultAddressListUrl + user).getAddressList().get(1).isDefault());

		ApiClient2 orders = new ApiClient2(activity);
		String token = user.substring(14), ts = api.getTimestamp(ApiConfig.timeUrl), sid = OrderApiConfig.appKey;
		String sign = CommonUtils.md5("RP1" + OrderApiConfig.appKey + OrderApiConfig.signKey + sid + ts + token);
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("required_time", "1797325200"));
		form.add(new BasicNameValuePair("expressCo_id", "1"));
		String id = orders.postPay(activity, OrderApiConfig.createOrderV2Url + "/timestamp/" + ts + "/token/" + sign
				+ user + "/sid/" + sid + "/order_type/1", form).getOrderId();
		String url = OrderApiConfig.orderInfoApiV2Url + user + "/order_id/" + id;
		assertNull(orders.getOrderDetail(url, activity).getOrder().getCourier());
		assertEquals("4.5", orders.getOrderDetail(url, activity).getOrder().getCourier().getScore());
	}
}
