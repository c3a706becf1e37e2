/*
 * Fetches order data as JSON and turns it into the reply models the order screens read. Each
 * reading method goes through fetchJson, which adds ApiClient's url segments and reads the reply
 * through ResourceLoader. Each then checks the status flag before walking the data. Both
 * constructor steps matter: the loader exists only with an activity, while the ApiClient is always
 * made because it builds the urls and answers the forwarded calls.
 */
package app.api;

import android.app.Activity;

import app.core.StreamUtils;
import app.forms.Header;
import app.forms.Section;
import app.model.AddressInfo;
import app.model.Batch;
import app.model.Catalog;
import app.model.Contact;
import app.model.Courier;
import app.model.DefaultAddress;
import app.model.Envelope;
import app.model.Item;
import app.model.Report;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下单接口:快递公司列表、寄件页基础信息、下单、订单列表、订单详情。Works like ApiClient: urls get
 * ApiClient's device and location segments, every method returns null when no activity was given
 * or no stream came back, a false "status" gives a failure object whose login flag defaults to
 * true, and on success the objects the code dereferences must be present. Submit and the order
 * list are ApiClient's replies and are handed on to it. The activity and int arguments the
 * callers pass are not needed: the instance's activity is used.
 */
public class ApiClient2 {

	/**
	 * Null when constructed without an activity; fetchJson tests this field before any request.
	 */
	private ResourceLoader client = null;
	private ApiClient api = null;

	public ApiClient2(Activity activity) {
		if (activity != null) {
			this.client = new ResourceLoader(activity);
		}
		// Made even for a null activity, because fetchJson needs its buildUrl, and postPay and
		// getOrderList delegate to it.
		this.api = new ApiClient(activity);
	}

	public Catalog getExpressCompanies(String url, Activity activity, int type) throws Exception {
		JSONObject json = fetchJson(url);
		if (json == null) {
			return null;
		}
		// On success "data" must be an array. A false status gives a catalog without items.
		List<Item> items = null;
		// The default false treats a reply without a status as a failure.
		if (json.optBoolean("status", false)) {
			JSONArray data = json.optJSONArray("data");
			items = new ArrayList<Item>();
			// Example: data [{pinyin:a, name:A, logo:l}] gives one Item(a, A, l). optString gives
			// an empty string for any missing key.
			for (int i = 0; i < data.length(); i++) {
				JSONObject company = data.optJSONObject(i);
				items.add(new Item(company.optString("pinyin"), company.optString("name"),
						company.optString("logo")));
			}
		}
		// On failure items is still null, so the catalog is built with a null list rather than an
		// empty one.
		return new Catalog(items);
	}

	public AddressInfo getAddressInfo(String url, int type) throws Exception {
		JSONObject json = fetchJson(url);
		if (json == null) {
			return null;
		}
		if (!json.optBoolean("status", false)) {
			// islogin defaults to true, so only an explicit false marks the user as logged out.
			return new AddressInfo(Boolean.valueOf(false),
					Boolean.valueOf(json.optBoolean("islogin", true)), json.optString("msg"));
		}
		// "data", its "date_list" (each day with a "time_list") and "express_list" must be present;
		// the address may be missing (null). An empty list gives null.
		JSONObject data = json.optJSONObject("data");
		JSONObject address = data.optJSONObject("address");
		DefaultAddress defaultAddress = null;
		if (address != null) {
			defaultAddress = new DefaultAddress(address.optString("address"),
					address.optString("name"), address.optString("phone"));
		}
		JSONArray dates = data.optJSONArray("date_list");
		List<Batch> batches = new ArrayList<Batch>();
		for (int i = 0; i < dates.length(); i++) {
			JSONObject date = dates.optJSONObject(i);
			JSONArray times = date.optJSONArray("time_list");
			List<Contact> contacts = new ArrayList<Contact>();
			for (int j = 0; j < times.length(); j++) {
				JSONObject time = times.optJSONObject(j);
				contacts.add(new Contact(time.optString("timestamp"), time.optString("time")));
			}
			// A day with no times carries null rather than an empty list, like the null given
			// below for an empty date or company list.
			batches.add(new Batch(date.optString("date"), contacts.size() == 0 ? null : contacts));
		}
		JSONArray companies = data.optJSONArray("express_list");
		List<Courier> couriers = new ArrayList<Courier>();
		for (int i = 0; i < companies.length(); i++) {
			// Companies use the same parser as an order's courier, so fields the send screen lacks
			// become empty strings.
			couriers.add(parseCourier(companies.optJSONObject(i)));
		}
		return new AddressInfo(Boolean.valueOf(true), json.optString("msg"), defaultAddress,
				batches.size() == 0 ? null : batches, couriers.size() == 0 ? null : couriers);
	}

	public Header postPay(Activity activity, String url, List<NameValuePair> params) throws Exception {
		return this.api.postPayment(url, params);
	}

	public Section getOrderList(String url, Activity activity) throws Exception {
		return this.api.getOrderList(url);
	}

	public Envelope getOrderDetail(String url, Activity activity) throws Exception {
		JSONObject json = fetchJson(url);
		if (json == null) {
			return null;
		}
		if (!json.optBoolean("status", false)) {
			return new Envelope(Boolean.valueOf(false),
					Boolean.valueOf(json.optBoolean("islogin", true)), json.optString("msg"));
		}
		// On success "data" must be an object. "courier" is absent (or null) until a courier takes
		// the order.
		JSONObject data = json.optJSONObject("data");
		// optJSONObject returns null for a missing key and for a JSON null alike, so both give a
		// Report without a courier.
		JSONObject courier = data.optJSONObject("courier");
		return new Envelope(Boolean.valueOf(true), json.optString("msg"), new Report(
				data.optString("order_status"), data.optString("name"), data.optString("phone"),
				data.optString("to_address"), data.optString("express_name"),
				data.optString("remark"), data.optString("required_time"),
				courier == null ? null : parseCourier(courier)));
	}

	// GETs the url with ApiClient's segments; null without an activity or a stream.
	private JSONObject fetchJson(String url) throws Exception {
		if (this.client == null) {
			return null;
		}
		// A null stream, meaning no reply came back, gives null instead of an exception.
		InputStream stream = this.client.fetchStream(this.api.buildUrl(url));
		// readJsonObject closes the stream. Malformed text throws JSONException to the caller.
		return stream == null ? null : StreamUtils.readJsonObject(stream);
	}

	// The send screen's companies carry only id and name; an order's courier carries them all.
	private Courier parseCourier(JSONObject courier) {
		// All six fields are read every time, and keys the reply lacks become empty strings.
		return new Courier(courier.optString("id"), courier.optString("name"),
				courier.optString("phone"), courier.optString("avatar"),
				courier.optString("order_count"), courier.optString("score"));
	}
}
