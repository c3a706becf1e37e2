/*
 * Shared helpers for the courier screen tests. login and order set up server state directly
 * through the API clients without driving any screen. pick, next and text read or act on the UI.
 * Tests call login first and pass the token it returns to order.
 */
package com.selravel.checkexpress.courier;

import static com.selravel.checkexpress.TestSupport.form;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.TestSupport;

import app.api.ApiClient;
import app.api.ApiClient2;
import app.core.ApiConfig;
import app.core.CommonUtils;
import app.core.OrderApiConfig;

/** Shared steps of the courier screen tests: log in as the app does, place orders, pick in dialogs. */
public final class Courier {

	/** Logs in a new phone through the shared routine, with a default address if asked; returns the token. */
	public static String login(boolean withAddress) throws Exception {
		// A host activity gives the API clients the context they are built with.
		Activity host = TestSupport.host();
		ApiClient api = new ApiClient(host);
		String token = TestSupport.login(api, host);
		if (withAddress) {
			// This default address is what the send screen and order details later show as the
			// sender.
			api.postStatus(ApiConfig.addDefaultAddressUrl + "/access_token/" + token,
					form("name", "张三", "phone", "13800000001", "to_address", "XX路1号"));
		}
		return token;
	}

	/** Places an order as the send screen's request 1012 does; returns its id. */
	public static String order(String token, String company, String remark) throws Exception {
		Activity host = TestSupport.host();
		// The timestamp comes from the server, and sid is the app key.
		String ts = new ApiClient(host).getTimestamp(ApiConfig.timeUrl), sid = OrderApiConfig.appKey;
		// The sign is an MD5 of "RP1", app key, sign key, sid, timestamp and token joined in
		// exactly this order. The same value fills the url's token segment and the form's token
		// field.
		String sign = CommonUtils.md5("RP1" + OrderApiConfig.appKey + OrderApiConfig.signKey + sid + ts + token);
		return new ApiClient2(host).postPay(host, OrderApiConfig.createOrderV2Url + "/timestamp/" + ts + "/token/"
				+ sign + "/access_token/" + token + "/sid/" + sid + "/order_type/1", form("token", sign, "name", "张三",
				"phone", "13800000001", "to_address", "XX路1号", "required_time", "1765790000", "expressCo_id",
				company, "remark", remark)).getOrderId();
	}

	/** Picks row i of the list dialog on screen; returns the dialog's title. */
	static String pick(int i) {
		Dialog d = ShadowDialog.getLatestDialog();
		ListView lv = (ListView) d.findViewById(R.id.md_lv);
		String title = ((TextView) d.findViewById(R.id.md_tv0)).getText().toString();
		// The row view is built fresh from the adapter. Position and id are both i.
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		return title;
	}

	static Intent next(Activity a) {
		// getNextStartedActivity consumes the intent it returns. The one-element array keeps the
		// intent the polling lambda took, so it is not lost.
		Intent[] i = new Intent[1];
		TestSupport.await(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
		return i[0];
	}

	static String text(Activity a, int id) {
		// Searching from the decor view finds ids anywhere in the activity's window.
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
