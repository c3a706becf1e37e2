/*
 * Robolectric tests that drive ApiClient2's order calls against the backend, using ApiClient for
 * registration, the server timestamp and address setup. Helpers build the signed send-info and
 * create-order requests from a fresh timestamp and an access token. The main test chains them:
 * register, read send info, add an address, submit an order, then find the order in the list and
 * read its details. The other tests pin the replies for an invalid token and for a reply that
 * lacks the expected objects.
 */
package app.api;

import static com.selravel.checkexpress.TestSupport.form;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.core.ApiConfig;
import app.core.CommonUtils;
import app.core.OrderApiConfig;
import app.forms.Header;
import app.forms.Section;
import app.model.AddressInfo;
import app.model.Catalog;
import app.model.Envelope;
import app.model.Report;

import com.selravel.checkexpress.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order API as the track, send, order list and details screens call it, fed by the backend. */
@RunWith(RobolectricTestRunner.class)
public class ApiClient2Test {

	/**
	 * SIGN is the app key followed by the sign key, and both SID and SIGN are mixed into every
	 * request signature below.
	 */
	static final String SID = OrderApiConfig.appKey, SIGN = OrderApiConfig.appKey + OrderApiConfig.signKey;
	Activity activity = TestSupport.host();
	ApiClient api = new ApiClient(activity);
	ApiClient2 orders = new ApiClient2(activity);

	private AddressInfo sendInfo(String token) throws Exception {
		// A server timestamp is fetched for each signed call, and that timestamp goes into both
		// the path and the digest.
		String ts = api.getTimestamp(ApiConfig.timeUrl);
		// The signature is md5 of "RP", SIGN, SID, the order type "1", the timestamp and the
		// access token, joined in that order.
		return orders.getAddressInfo(OrderApiConfig.defaultInfoV2Url + "/access_token/" + token + "/timestamp/" + ts
				+ "/token/" + CommonUtils.md5("RP" + SIGN + SID + "1" + ts + token) + "/order_type/1/sid/" + SID, 1);
	}

	private Header submit(String token, AddressInfo info) throws Exception {
		String ts = api.getTimestamp(ApiConfig.timeUrl);
		// Here the order type "1" follows "RP" directly, unlike in sendInfo; the same digest goes
		// into both the path and the form's token field.
		String sign = CommonUtils.md5("RP1" + SIGN + SID + ts + token);
		// The form takes its time slot from the first batch's first time and its courier from the
		// first courier, so sendInfo must have returned at least one of each.
		return orders.postPay(activity, OrderApiConfig.createOrderV2Url + "/timestamp/" + ts + "/token/" + sign
				+ "/access_token/" + token + "/sid/" + SID + "/order_type/1", form("token", sign, "name",
				info.getDefaultAddress().getName(), "phone", info.getDefaultAddress().getPhone(), "to_address",
				info.getDefaultAddress().getAddress(), "required_time",
				info.getBatches().get(0).getTimes().get(0).getId(), "expressCo_id",
				info.getCouriers().get(0).getId(), "remark", "易碎"));
	}

	@Test
	public void companyListNeedsNoLogin() throws Exception {
		Catalog companies = orders.getExpressCompanies(OrderApiConfig.expressListUrl, activity, 1);
		assertFalse(companies.getItems().isEmpty());
		assertFalse(companies.getItems().get(0).getCode().isEmpty());
		assertFalse(companies.getItems().get(0).getName().isEmpty());
	}

	@Test
	public void sendInfoSubmitListAndDetails() throws Exception {
		// A fresh phone number gives a new account, so the later order list holds exactly the one
		// order this test creates.
		String token = TestSupport.register(api, TestSupport.newPhone(), "pw1234").getAccessToken();
		// no address yet: success without a default address
		assertNull(sendInfo(token).getDefaultAddress());
		api.postStatus(ApiConfig.addDefaultAddressUrl + "/access_token/" + token,
				form("name", "张三", "phone", "13800000000", "to_address", "XX路1号"));

		AddressInfo info = sendInfo(token);
		assertTrue(info.isSuccess());
		assertEquals("XX路1号", info.getDefaultAddress().getAddress());
		assertFalse(info.getBatches().get(0).getDate().isEmpty());
		assertFalse(info.getBatches().get(0).getTimes().get(0).getName().isEmpty());
		assertFalse(info.getCouriers().get(0).getName().isEmpty());

		Header created = submit(token, info);
		assertTrue(created.isSuccess());
		String id = created.getOrderId();

		Section page = orders.getOrderList(OrderApiConfig.uOrderListV2Url + "/access_token/" + token
				+ "/type/3/page/1", activity);
		assertTrue(page.isSuccess());
		// With a single order, the first page is also the last, and its first entry is the order
		// just created.
		assertTrue(page.isLastPage());
		assertEquals(id, page.getOrders().get(0).getOrderId());
		assertEquals("XX路1号", page.getOrders().get(0).getToAddress());

		Envelope detail = orders.getOrderDetail(OrderApiConfig.orderInfoApiV2Url + "/access_token/" + token
				+ "/order_id/" + id, activity);
		assertTrue(detail.isSuccess());
		Report order = detail.getOrder();
		assertEquals("张三", order.getName());
		assertEquals("易碎", order.getRemark());
		// The detail's logistics field carries the chosen courier's name.
		assertEquals(info.getCouriers().get(0).getName(), order.getLogistics());
		assertFalse(order.getStatus().isEmpty());
	}

	@Test
	public void loggedOutRepliesCarryTheLoginFlag() throws Exception {
		// Token "x" is not a valid login, so every call reports a failed, logged-out reply.
		AddressInfo info = sendInfo("x");
		assertFalse(info.isSuccess());
		assertFalse(info.isLoggedIn());
		Section page = orders.getOrderList(OrderApiConfig.uOrderListV2Url + "/access_token/x/type/3/page/1", activity);
		assertFalse(page.isLoggedIn());
		Envelope detail = orders.getOrderDetail(OrderApiConfig.orderInfoApiV2Url + "/access_token/x/order_id/1",
				activity);
		assertFalse(detail.isSuccess());
		assertFalse(detail.isLoggedIn());
		assertEquals("请先登录", detail.getMessage());
	}

	@Test
	public void strictReadsThrowAndNoActivityGivesNull() throws Exception {
		// the time reply has a true status but none of the objects a success must carry
		assertThrows(NullPointerException.class, () -> orders.getExpressCompanies(ApiConfig.timeUrl, activity, 1));
		assertThrows(NullPointerException.class, () -> orders.getAddressInfo(ApiConfig.timeUrl, 1));
		assertThrows(NullPointerException.class, () -> orders.getOrderDetail(ApiConfig.timeUrl, activity));
		// An ApiClient2 built without an activity returns null instead of reading a reply.
		assertNull(new ApiClient2(null).getOrderDetail(OrderApiConfig.orderInfoApiV2Url, null));
	}
}
