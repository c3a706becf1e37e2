package backend;

import static com.selravel.checkexpress.TestSupport.SIGN;
import static com.selravel.checkexpress.TestSupport.form;
import static com.selravel.checkexpress.TestSupport.login;
import static com.selravel.checkexpress.TestSupport.newPhone;
import static com.selravel.checkexpress.TestSupport.register;
import static com.selravel.checkexpress.TestSupport.sms;
import static com.selravel.checkexpress.TestSupport.withCode;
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
import app.forms.Widget;

import com.selravel.checkexpress.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backend's refusals and rules, reached through the app's own ApiClient as the screens sign. */
@RunWith(RobolectricTestRunner.class)
public class BackendRulesTest {

	Activity activity = TestSupport.host();
	ApiClient api = new ApiClient(activity);

	@Test
	public void badSignIsRefused() throws Exception {
		String phone = newPhone();
		String ts = api.getTimestamp(ApiConfig.timeUrl);
		Widget sms = api.getResultReason(ApiConfig.phoneSmsUrl + "/phone/" + phone + "/timestamp/" + ts + "/token/0123");
		assertFalse(sms.isSuccess());
		assertEquals("签名错误", sms.getMessage());
		assertNull(BackendServer.smsCode(phone));
		String token = register(api, phone, "pw1").getAccessToken();
		// a sign over other values than those sent
		ts = api.getTimestamp(ApiConfig.timeUrl);
		assertEquals("签名错误", api.loginUser(ApiConfig.loginUrl + "/timestamp/" + ts + "/phone/" + phone
				+ "/password/pw1/token/" + CommonUtils.md5("RP" + SIGN + phone + "pw2" + ts)).getMessage());
		assertFalse(api.checkReason(ApiConfig.logoutUrl + "/access_token/" + token + "/token/x").isSuccess());
		Widget order = new ApiClient2(activity).postPay(activity, OrderApiConfig.createOrderV2Url + "/timestamp/1"
				+ "/token/x/access_token/" + token + "/sid/" + OrderApiConfig.appKey + "/order_type/1",
				form("expressCo_id", "1"));
		assertEquals("签名错误", order.getMessage());
		// the session survived the refused logout
		assertTrue(api.getUserProfile(ApiConfig.expressUserInfoUrl + "/access_token/" + token).isSuccess());
	}

	@Test
	public void codesPasswordsAndPhonesFollowTheRules() throws Exception {
		String phone = newPhone();
		assertEquals("该手机号未注册", login(api, phone, "pw1").getMessage());
		sms(api, phone);
		assertEquals("该手机号未注册", withCode(api, ApiConfig.repassUrl, phone, "p", BackendServer.smsCode(phone)).getMessage());
		register(api, phone, "pw1");
		sms(api, phone);
		String code = BackendServer.smsCode(phone);
		assertTrue(code.matches("\\d{4}"));
		assertEquals("该手机号已注册", withCode(api, ApiConfig.regUrl, phone, "pw1", code).getMessage());
		assertEquals("验证码错误", withCode(api, ApiConfig.repassUrl, phone, "pw2", code.equals("0000") ? "1111" : "0000")
				.getMessage());
		assertTrue(withCode(api, ApiConfig.repassUrl, phone, "pw2", code).isSuccess());
		// a code serves once; the old password is gone
		assertEquals("验证码错误", withCode(api, ApiConfig.repassUrl, phone, "pw3", code).getMessage());
		assertEquals("密码错误", login(api, phone, "pw1").getMessage());
		assertTrue(login(api, phone, "pw2").isSuccess());
	}

	@Test
	public void oneDefaultAddressAndACourierOnTheSecondLook() throws Exception {
		String user = "/access_token/" + register(api, newPhone(), "pw1").getAccessToken();
		for (String name : new String[] { "甲", "乙" }) {
			api.postStatus(ApiConfig.addDefaultAddressUrl + user,
					form("name", name, "phone", "13800000000", "to_address", name + "路1号"));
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
		String id = orders.postPay(activity, OrderApiConfig.createOrderV2Url + "/timestamp/" + ts + "/token/" + sign
				+ user + "/sid/" + sid + "/order_type/1", form("required_time", "1797325200", "expressCo_id", "1"))
				.getOrderId();
		String url = OrderApiConfig.orderInfoApiV2Url + user + "/order_id/" + id;
		assertNull(orders.getOrderDetail(url, activity).getOrder().getCourier());
		assertEquals("4.5", orders.getOrderDetail(url, activity).getOrder().getCourier().getScore());
	}
}
