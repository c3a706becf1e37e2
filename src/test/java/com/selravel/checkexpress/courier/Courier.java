package com.selravel.checkexpress.courier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.TestSupport;

import app.api.ApiClient;
import app.api.ApiClient2;
import app.core.ApiConfig;
import app.core.CommonUtils;
import app.core.OrderApiConfig;
import app.util.UserPrefs;
import backend.BackendServer;

/** Shared steps of the courier screen tests: log in as the app does, place orders, pick in dialogs. */
public final class Courier {
	static final String SIGN = ApiConfig.appKey + ApiConfig.signKey;
	static int seq;

	/** Registers a new phone, logs in through ApiClient and saves the token as LoginHandler does. */
	public static String login(boolean withAddress) throws Exception {
		Activity host = Robolectric.setupActivity(Activity.class);
		ApiClient api = new ApiClient(host);
		String phone = "137" + String.format("%08d", (System.nanoTime() / 1000 + seq++) % 100000000L);
		String ts = api.getTimestamp(ApiConfig.timeUrl);
		api.getResultReason(ApiConfig.phoneSmsUrl + "/phone/" + phone + "/timestamp/" + ts + "/token/"
				+ CommonUtils.md5("RP" + SIGN + phone + ts));
		String code = BackendServer.smsCode(phone);
		api.loginUser(ApiConfig.regUrl + "/timestamp/" + ts + "/phone/" + phone + "/password/pw1234/token/"
				+ CommonUtils.md5("RP" + SIGN + phone + "pw1234" + ts + code) + "/authcode/" + code
				+ "/referrer//nick/n");
		String token = api.loginUser(ApiConfig.loginUrl + "/timestamp/" + ts + "/phone/" + phone
				+ "/password/pw1234/token/" + CommonUtils.md5("RP" + SIGN + phone + "pw1234" + ts)).getAccessToken();
		new UserPrefs().saveAccessToken(token, host);
		if (withAddress) {
			api.postStatus(ApiConfig.addDefaultAddressUrl + "/access_token/" + token,
					form("name", "张三", "phone", "13800000001", "to_address", "XX路1号"));
		}
		return token;
	}

	static List<NameValuePair> form(String... kv) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (int i = 0; i < kv.length; i += 2) {
			list.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		}
		return list;
	}

	/** Places an order as the send screen's request 1012 does; returns its id. */
	public static String order(String token, String company, String remark) throws Exception {
		Activity host = Robolectric.setupActivity(Activity.class);
		String ts = new ApiClient(host).getTimestamp(ApiConfig.timeUrl), sid = OrderApiConfig.appKey;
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
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		return title;
	}

	static Intent next(Activity a) {
		Intent[] i = new Intent[1];
		TestSupport.await(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
		return i[0];
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
