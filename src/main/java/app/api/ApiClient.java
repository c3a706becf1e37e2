/*
 * Turns the server's JSON replies into app form objects; each public method serves one endpoint.
 * Almost every method first passes its path through buildUrl, which adds device fields cached at
 * construction and the location read at call time. It then fetches or posts through
 * ResourceLoader, reads the body with StreamUtils, and picks a branch from a boolean flag, usually
 * "status". The true branch fills a success object, often from a nested "data" object. The false
 * branch builds a smaller failure object with "msg" and, for most methods, "islogin" defaulting to
 * true. Methods return null when no loader was created or the stream is null.
 */
package app.api;

import android.app.Activity;

import app.core.ApiConfig;
import app.core.CommonUtils;
import app.core.StreamUtils;

import app.forms.Group;
import app.forms.Item;
import app.forms.Card;
import app.forms.Section;
import app.forms.Chunk;
import app.forms.Part;
import app.forms.Contact;
import app.forms.Header;
import app.forms.Notice;
import app.forms.Notification2;
import app.forms.Banner;
import app.forms.Widget;
import app.forms.Session;
import app.forms.Attachment;
import app.forms.Settings;
import app.forms.Contact2;
import app.forms.Group2;
import app.forms.Document2;
import app.forms.Form2;
import app.forms.Config;
import app.forms.Tile;
import app.forms.Tag;
import app.forms.Document;
import app.forms.Profile;
import app.forms.Form;

import app.util.DeviceInfoHelper;
import app.util.UserPrefs;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ApiClient {

	/**
	 * Created only when the constructor gets a non-null Activity. Every request method checks it
	 * first, so a client built with null sends nothing and returns null.
	 */
	private ResourceLoader client = null;
	/**
	 * Built once in the constructor and reused by every buildUrl call. It stays null when the
	 * activity was null or urlEncode threw.
	 */
	private String commonParams = null;
	/**
	 * Queried on every buildUrl call, so each request carries the coordinates stored at that
	 * moment, not those from construction.
	 */
	private UserPrefs locator = new UserPrefs();
	/**
	 * Used only for the channel segment in getAdvert. The constructor reads the device fields
	 * through its own local helper instead.
	 */
	private DeviceInfoHelper deviceInfo = new DeviceInfoHelper();
	/**
	 * Passed to the location and device helpers. It remains null when the constructor was given
	 * null.
	 */
	private Activity activity = null;

	public ApiClient(Activity activity) {

		// With a null activity, client, activity and commonParams all keep their null defaults.
		if (activity != null) {
			this.client = new ResourceLoader(activity);
			DeviceInfoHelper d = new DeviceInfoHelper();
			try {
				// Segments come in a fixed order: appoid, osversion, network, screenwidth,
				// screenheight, phonetype. Only the network type and phone type go through
				// urlEncode; the id, OS version and screen sizes are appended as they are.
				this.commonParams = new StringBuilder()
						.append("/appoid/")
						.append(d.getDeviceId(activity))
						.append("/osversion/")
						.append(d.getOsVersion())
						.append("/network/")
						.append(CommonUtils.urlEncode(d
								.getNetworkType(activity)))
						.append("/screenwidth/")
						.append(d.getScreenWidth(activity))
						.append("/screenheight/")
						.append(d.getScreenHeight(activity))
						.append("/phonetype/")
						.append(CommonUtils.urlEncode(d.getPhoneType()))
						.toString();
			} catch (UnsupportedEncodingException e) {
				// The exception is only printed. The activity is still stored below and client is
				// already set, so requests go on being sent.
				e.printStackTrace();
			}

			this.activity = activity;
		}

	}

	// Appends the device parameters and the current location to the given path.
	String buildUrl(String url) {
		// Order is path, then the cached device segments, then location. For example, "base/x"
		// becomes "base/x/appoid/<id>/…/phonetype/<type>/lat/<lat>/lng/<lng>". Since segments are
		// joined with slashes, the caller's path must not end in a slash or query part for the
		// segments to line up.
		url = new StringBuilder().append(url).append(this.commonParams)
				.append("/lat/").append(this.locator.getLat(this.activity))
				.append("/lng/").append(this.locator.getLng(this.activity))
				.toString();

		return url;
	}

	/**
	 * Unlike the other calls, the url is fetched exactly as given, with no device or location
	 * segments. The reply maps to a Widget whatever the status, with "无提示" as the message fallback
	 * and islogin defaulting to true.
	 */
	public Widget requestStatus(String url) throws Exception {
		Widget result = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(url);
			if (localInputStream != null) {
				JSONObject json = StreamUtils.readJsonObject(localInputStream);
				// The cast boxes the primitive from optBoolean, the same as Boolean.valueOf in the
				// sibling methods.
				result = new Widget(json.optString("msg", "无提示"),
						(Boolean) json.optBoolean("status", false),
						Boolean.valueOf(json.optBoolean("islogin", true)));
			}
		}
		return result;
	}

	/**
	 * The path is ApiConfig.bootImgUrl plus "/channel/" and the app's channel, then run through
	 * buildUrl like the others.
	 */
	public Config getAdvert() throws Exception {
		Config localAdvertise = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(this
					.buildUrl(ApiConfig.bootImgUrl + "/channel/"
							+ this.deviceInfo.getChannel(this.activity)));
			if (localInputStream != null) {
				JSONObject json = StreamUtils.readJsonObject(localInputStream);
				// On success the reply must hold a "data" object with an "imgUrl" object inside.
				// Only the "720" key of imgUrl is used as the picture.
				if (json.optBoolean("status", false)) {
					JSONObject d = json.optJSONObject("data");
					JSONObject pic = d.optJSONObject("imgUrl");
					localAdvertise = new Config(Boolean.valueOf(true),
							d.optBoolean("isOpen", false),
							json.optString("msg"), d.optString("title"),
							pic.optString("720"), d.optString("clickUrl"),
							d.optString("appPackageName"));
				} else {
					// The failure Config takes the three-argument form with a fixed true second
					// flag; "islogin" is not read here.
					localAdvertise = new Config(Boolean.valueOf(false),
							Boolean.valueOf(true), json.optString("msg"));
				}
			}
		}
		return localAdvertise;
	}

	/**
	 * The picture URLs are read from the top level of the reply, not from a "data" object.
	 */
	public Notice getPictures(String url) throws Exception {
		Notice form_pictures = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(buildUrl(url));
			if (localInputStream != null) {
				JSONObject json = StreamUtils.readJsonObject(localInputStream);
				if (json.optBoolean("status", false)) {
					form_pictures = new Notice(Boolean.valueOf(true),
							json.optString("msg"), json.optString("pic"),
							json.optString("pic_small"),
							json.optString("pic_medium"));
				} else {
					// islogin defaults to true, so a failure without that key is treated as a
					// logged-in error, not a logout.
					form_pictures = new Notice(Boolean.valueOf(false),
							Boolean.valueOf(json.optBoolean("islogin", true)),
							json.optString("msg"));
				}
			}
		}
		return form_pictures;
	}

	/**
	 * Sends the file through postMultipart with a null second argument. Only the file and the
	 * built URL carry data.
	 */
	public Widget uploadFile(String url, File file) throws Exception {
		Widget result = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.postMultipart(this
					.buildUrl(url), null, file);
			if (localInputStream != null) {
				JSONObject json = StreamUtils.readJsonObject(localInputStream);
				// On success both Widget flags are fixed to true; the reply's islogin is read only
				// on failure.
				if (json.optBoolean("status", false)) {
					result = new Widget(json.optString("msg"),
							Boolean.valueOf(true), Boolean.valueOf(true));
				} else {
					result = new Widget(json.optString("msg"),
							Boolean.valueOf(false), Boolean.valueOf(json
									.optBoolean("islogin", true)));
				}
			}
		}
		return result;
	}

	/**
	 * The reply is grouped: "data" is an array of groups, each with a "tag" and its own "data"
	 * array. Every inner entry becomes one Contact carrying its group's tag. For example,
	 * [{tag:"A",data:[e1,e2]},{tag:"B",data:[e3]}] flattens to three Contacts tagged A, A, B, in
	 * order.
	 */
	public List<Contact> getCityList(String url) throws Exception {
		List<Contact> cities = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(this.buildUrl(url));
			if (localInputStream != null) {
				JSONObject json = StreamUtils
						.readJsonObject(localInputStream);
				List<Contact> localArrayList = new ArrayList<Contact>();
				Contact city = null;
				if (json.optBoolean("status", false)) {
					JSONArray groups = json.optJSONArray("data");
					// On a true status the outer "data" array and each group's inner "data" array
					// must be present, since their lengths are read directly.
					int i = groups.length();
					for (int j = 0; j < i; j++) {
						JSONObject entry = groups.optJSONObject(j);
						String tag = entry.optString("tag");
						JSONArray groupEntries = entry.optJSONArray("data");
						int k = groupEntries.length();
						for (int m = 0; m < k; m++) {
							entry = groupEntries.optJSONObject(m);
							city = new Contact(entry.optString("name"),
									tag, entry.optString("sid"),
									entry.optString("lat"),
									entry.optString("lng"), -1);
							localArrayList.add(city);
						}
					}
				}
				// city stays null when no entry was built. In that case, and on a false
				// status, the method returns null rather than an empty list, and no failure form
				// is produced.
				if (city == null) {
					localArrayList = null;
				}
				cities = localArrayList;
			}
		}
		return cities;
	}

	/**
	 * Same two-level walk as getCityList, but it uses the five-argument Contact with "areaid" and
	 * a null fourth field.
	 */
	public List<Contact> getAreaList(String url) throws Exception {
		List<Contact> areas = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(buildUrl(url));
			if (localInputStream != null) {
				JSONObject json = StreamUtils.readJsonObject(localInputStream);
				List<Contact> localArrayList = new ArrayList<Contact>();
				Contact area = null;
				if (json.optBoolean("status", false)) {
					JSONArray groups = json.optJSONArray("data");
					int i = groups.length();
					for (int j = 0; j < i; j++) {
						JSONObject entry = groups.optJSONObject(j);
						String tag = entry.optString("tag");
						JSONArray groupEntries = entry.optJSONArray("data");
						int k = groupEntries.length();
						for (int m = 0; m < k; m++) {
							entry = groupEntries.optJSONObject(m);
							area = new Contact(entry.optString("name"),
									tag, entry.optString("areaid"), null, -1);
							localArrayList.add(area);
						}
					}
				}
				// area is set only when at least one inner entry was built. A false status, or
				// groups that all have empty data arrays, leaves the result null rather than an
				// empty list.
				if (area != null) {
					areas = localArrayList;
				}
			}
		}
		return areas;
	}

	/**
	 * Success fields come from the "data" object; open_wallet defaults to false when absent.
	 * Failure keeps msg and islogin.
	 */
	public Form getWorkerInfo(String url) throws Exception {
		Form localWorker = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(buildUrl(url));
			if (localInputStream != null) {
				JSONObject localObject2 = StreamUtils.readJsonObject(localInputStream);
				if (localObject2.optBoolean("status", false)) {
					JSONObject localObject1 = localObject2.optJSONObject("data");
					localWorker = new Form(Boolean.valueOf(true), 
							localObject2.optString("msg"),
							localObject1.optString("day_order_count"),
							localObject1.optString("month_order_count"),
							localObject1.optString("total_order_count"),
							localObject1.optString("rp_uid"),
							localObject1.optString("rp_phone"),
							localObject1.optString("sid"),
							localObject1.optString("real_name"),
							localObject1.optString("invite_code"),
							localObject1.optString("is_working"),
							Boolean.valueOf(localObject1.optBoolean("open_wallet", false)));
				} else {
					localWorker = new Form(Boolean.valueOf(false),
							Boolean.valueOf(localObject2.optBoolean("islogin", true)),
							localObject2.optString("msg"));
				}
			}
		}
		return localWorker;
	}

	/**
	 * Posts the form pairs. On success, is_free uses the one-argument optBoolean, which gives
	 * false when the key is missing.
	 */
	public Header postPayment(String url, List<NameValuePair> form) throws Exception {
		Header localPayment = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.postForm(this.buildUrl(url), form);
			if (localInputStream != null) {
				JSONObject localObject2 = StreamUtils.readJsonObject(localInputStream);
				if (localObject2.optBoolean("status", false)) {
					JSONObject localObject1 = localObject2.optJSONObject("data");
					localPayment = new Header(Boolean.valueOf(true),
							Boolean.valueOf(localObject1.optBoolean("is_free")),
							localObject2.optString("msg"),
							localObject1.optString("order_id"),
							localObject1.optString("out_trade_no"));
				} else {
					localPayment = new Header(Boolean.valueOf(false),
							Boolean.valueOf(localObject2.optBoolean("islogin", true)),
							localObject2.optString("msg"));
				}
			}
		}
		return localPayment;
	}

	/**
	 * A POST counterpart of requestStatus, but through buildUrl. Any parsed reply becomes a Widget
	 * whose flags mirror status and islogin.
	 */
	public Widget postStatus(String url,
			List<NameValuePair> params) throws Exception {
		Widget result = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.postForm(this.buildUrl(url), params);
			if (localInputStream != null) {
				JSONObject json = StreamUtils.readJsonObject(localInputStream);
				result = new Widget(json.optString("msg", "无提示"),
						Boolean.valueOf(json.optBoolean("status", false)),
						Boolean.valueOf(json.optBoolean("islogin", true)));
			}
		}
		return result;
	}

	/**
	 * Uses getBoolean and getJSONArray, which throw JSONException when "status" or, on success,
	 * "data" is missing or of the wrong type. This is stricter than the opt lookups elsewhere.
	 */
	public Group2 getAddressList(String url) throws Exception {
		Group2 addresses = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(this.buildUrl(url));
			if (localInputStream != null) {
				JSONObject json = StreamUtils.readJsonObject(localInputStream);
				ArrayList<Contact2> localArrayList = new ArrayList<Contact2>();
				if (json.getBoolean("status")) {
					JSONArray jsonArray = json.getJSONArray("data");
					Contact2 address = null;
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.optJSONObject(i);
						address = new Contact2(jsonObject.optString("phone"),
								jsonObject.optString("address"),
								jsonObject.optString("to_address"),
								jsonObject.optString("name"),
								jsonObject.optString("listid"),
								Boolean.valueOf(jsonObject.optBoolean("is_default")));
						localArrayList.add(address);
					}
					// An empty "data" array still yields a success Group2, but with a null list
					// instead of an empty one.
					ArrayList<Contact2> addressList = null;
					if (address != null) {
						addressList = localArrayList;
					}
					addresses = new Group2(json.optString("msg"),
							Boolean.valueOf(true), addressList);
				}else{
					// Failure form built with the three-argument Group2 carrying msg, false and
					// islogin.
					addresses = new Group2(json.optString("msg"),
							Boolean.valueOf(false), Boolean.valueOf(json.optBoolean("islogin", true)));
				}
			}
		}
		return addresses;
	}

	/**
	 * The one-argument optBoolean here acts like optBoolean(key, false), so a missing status takes
	 * the failure branch.
	 */
	public Profile getSellerInfo(String url) throws Exception {
		Profile seller = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(this
					.buildUrl(url));
			if (localInputStream != null) {
				JSONObject json = StreamUtils
						.readJsonObject(localInputStream);
				if (json.optBoolean("status")) {
					JSONObject subjson = json.optJSONObject("data");
					seller = new Profile(Boolean.valueOf(true),
							json.optString("msg"),
							subjson.optString("solds"),
							subjson.optString("rp_uid"),
							subjson.optString("rp_phone"),
							subjson.optString("sid"),
							subjson.optString("invite_code"),
							subjson.optString("business"),
							subjson.optString("is_working"),
							Boolean.valueOf(subjson.optBoolean("open_wallet")));
				} else {
					seller = new Profile(Boolean.valueOf(false),
							Boolean.valueOf(json.optBoolean("islogin", true)),
							json.optString("msg"));
				}
			}
		}
		return seller;
	}

	public Banner getOrderDetail(String url) throws Exception {
		Banner detail = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(this
					.buildUrl(url));
			if (localInputStream != null) {
				JSONObject localObject2 = StreamUtils.readJsonObject(localInputStream);
				if (localObject2.optBoolean("status")) {
					JSONObject localObject1 = localObject2.optJSONObject("data");
					// Order fields, including both integral values, come from "data"; msg comes
					// from the top level.
					detail = new Banner(Boolean.valueOf(true), 
							localObject2.optString("msg"),
							localObject1.optString("order_id"),
							localObject1.optString("weight"),
							localObject1.optString("price"),
							localObject1.optString("integral"),
							localObject1.optString("user_integral"));
				} else {
					detail = new Banner(Boolean.valueOf(false),
							Boolean.valueOf(localObject2.optBoolean("islogin", true)),
							localObject2.optString("msg"));
				}
			}
		}
		return detail;
	}

	/**
	 * The success Widget uses the four-argument form: a null first value, the order id from
	 * "data", the message and true. The failure form falls back to the three-argument form.
	 */
	public Widget getOrderResult(String url) throws Exception {
		Widget result = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(this
					.buildUrl(url));
			if (localInputStream != null) {
				JSONObject json = StreamUtils
						.readJsonObject(localInputStream);
				if (json.optBoolean("status")) {
					JSONObject data = json.optJSONObject("data");
					result = new Widget(null,
							data.optString("order_id"),
							json.optString("msg"), Boolean.valueOf(true));
				} else {
					result = new Widget(json.optString("msg"),
							Boolean.valueOf(false),
							Boolean.valueOf(json.optBoolean("islogin", true)));
				}
			}
		}
		return result;
	}

	/**
	 * POST counterpart with the same success and failure mapping as getOrderResult.
	 */
	public Widget postOrderResult(String url,
			List<NameValuePair> params) throws Exception {
		Widget result = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.postForm(
					this.buildUrl(url), params);
			if (localInputStream != null) {
				JSONObject json = StreamUtils
						.readJsonObject(localInputStream);
				if (json.optBoolean("status")) {
					JSONObject data = json.optJSONObject("data");
					result = new Widget(null,
							data.optString("order_id"),
							json.optString("msg"), Boolean.valueOf(true));
				} else {
					result = new Widget(json.optString("msg"),
							Boolean.valueOf(false),
							Boolean.valueOf(json.optBoolean("islogin", true)));
				}
			}
		}
		return result;
	}

	/**
	 * All payment fields are read from the top level of the reply, with no "data" wrapper.
	 */
	public Tile getPayInfo(String url) throws Exception {
		Tile localTile = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(buildUrl(url));
			if (localInputStream != null) {
				JSONObject json = StreamUtils.readJsonObject(localInputStream);
				if (json.optBoolean("status")) {
					localTile = new Tile(Boolean.valueOf(true),
							json.optString("msg"),
							json.optString("total_fee"),
							json.optString("partner"),
							json.optString("seller_id"),
							json.optString("out_trade_no"),
							json.optString("body"),
							json.optString("notify_url"));
				} else {
					localTile = new Tile(Boolean.valueOf(false),
							Boolean.valueOf(json.optBoolean("islogin", true)),
							json.optString("msg"));
				}
			}
		}
		return localTile;
	}

	/**
	 * POST counterpart of getPayInfo, reading the same top-level keys into a Tile.
	 */
	public Tile postPayInfo(String url,
			List<NameValuePair> params) throws Exception {
		Tile localTile = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.postForm(
					this.buildUrl(url), params);
			if (localInputStream != null) {
				JSONObject json = StreamUtils
						.readJsonObject(localInputStream);
				if (json.optBoolean("status")) {
					localTile = new Tile(Boolean.valueOf(true),
							json.optString("msg"),
							json.optString("total_fee"),
							json.optString("partner"),
							json.optString("seller_id"),
							json.optString("out_trade_no"),
							json.optString("body"),
							json.optString("notify_url"));
				} else {
					localTile = new Tile(Boolean.valueOf(false),
							Boolean.valueOf(json.optBoolean("islogin", true)),
							json.optString("msg"));
				}
			}
		}
		return localTile;
	}

	/**
	 * Fields are read flat from the top level, including the "package" key, into a ten-argument
	 * Card.
	 */
	public Card getWechatPayInfo(String url) throws Exception {
		Card localInfo = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(this
					.buildUrl(url));
			if (localInputStream != null) {
				JSONObject json = StreamUtils.readJsonObject(localInputStream);
				if (json.optBoolean("status")) {
					localInfo = new Card(Boolean.valueOf(true),
							json.optString("msg"),
							json.optString("out_trade_no"),
							json.optString("appid"),
							json.optString("noncestr"),
							json.optString("package"),
							json.optString("partnerid"),
							json.optString("prepayid"),
							json.optString("timestamp"),
							json.optString("sign"));
				} else {
					localInfo = new Card(Boolean.valueOf(false),
							Boolean.valueOf(json.optBoolean("islogin", true)),
							json.optString("msg"));
				}
			}
		}
		return localInfo;
	}

	/**
	 * POST variant building a Card from top-level fields. Its key list is written out separately
	 * from getWechatPayInfo, so the two must be edited one by one.
	 */
	public Card postWechatPayInfo(String url,
			List<NameValuePair> params) throws Exception {
		Card localInfo = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.postForm(
					this.buildUrl(url), params);
			if (localInputStream != null) {
				JSONObject json = StreamUtils
						.readJsonObject(localInputStream);
				if (json.optBoolean("status")) {
					localInfo = new Card(Boolean.valueOf(true),
							json.optString("msg"),
							json.optString("out_trade_no"),
							json.optString("appid"),
							json.optString("noncestr"),
							json.optString("packag"),
							json.optString("partnerid"),
							json.optString("prepayid"),
							json.optString("timestamp"),
							json.optString("sign"));
				} else {
					localInfo = new Card(Boolean.valueOf(false),
							Boolean.valueOf(json.optBoolean("islogin", true)),
							json.optString("msg"));
				}
			}
		}
		return localInfo;
	}

	/**
	 * A success reply supplies three lists from "data": dates from required_time.date_list, prices
	 * from "prices" and courier names from "express_list". Each empty list becomes null. The dates
	 * and prices are tested on the last element built; the courier names are tested on size.
	 */
	public Document2 getOrderPrepare(String url) throws Exception {
		Document2 localPrepare = null;
		if (this.client != null) {
			InputStream localInputStream = this.client
					.fetchStream(this.buildUrl(url));
			if (localInputStream != null) {
				JSONObject json = StreamUtils
						.readJsonObject(localInputStream);
				if (json.optBoolean("status")) {
					JSONObject data = json
							.optJSONObject("data");
					JSONObject timeObj = data
							.optJSONObject("required_time");
					JSONArray localTimeList = timeObj.optJSONArray("date_list");
					List<Contact> localTimes = new ArrayList<Contact>();
					Contact localTime = null;
					int i = localTimeList.length();
					for (int j = 0; j < i; j++) {
						JSONObject date = localTimeList.optJSONObject(j);
						// Each date entry is stored as a Contact with the date text first and its
						// timestamp second; the last argument is 0.
						localTime = new Contact(date.optString("date"),
								date.optString("timestamp"),
								null,
								null,
								0);
						localTimes.add(localTime);
					}
					if (localTime == null) {
						localTimes = null;
					}
					JSONArray priceList = data.optJSONArray("prices");
					List<Contact> prices = new ArrayList<Contact>();
					Contact localPrice = null;
					int k = priceList.length();
					for (int m = 0; m < k; m++) {
						JSONObject price = priceList
								.optJSONObject(m);
						// Each price entry maps depict, price, integral and pid into the four
						// string slots of a Contact.
						localPrice = new Contact(price.optString("depict"),
								price.optString("price"),
								price.optString("integral"),
								price.optString("pid"),
								0);
						prices.add(localPrice);
					}
					if (localPrice == null) {
						prices = null;
					}
					// The get methods throw JSONException when express_list, an element or a
					// "name" is missing. Such a reply fails the whole call instead of yielding a
					// null list.
					JSONArray expressArray = data
							.getJSONArray("express_list");
					List<Contact> expressList = new ArrayList<Contact>();
					int expressCount = expressArray.length();
					for (int index = 0; index < expressCount; index++) {
						JSONObject express = expressArray
								.getJSONObject(index);
						expressList.add(new Contact(express.getString("name"),
								null, null, null, 0));
					}
					List<Contact> expresses = expressList.size() == 0 ? null
							: expressList;
					// The eleven-argument Document2 takes the address and contact fields from
					// "data" and date_info from required_time, plus the three lists.
					localPrepare = new Document2(Boolean.valueOf(true),
							json.optString("msg"),
							data.optString("address"),
							data.optString("phone"),
							data.optString("to_address"),
							data.optString("user_integral"),
							data.optString("name"),
							localTimes,
							prices,
							timeObj.optString("date_info"),
							expresses);
				} else {
					localPrepare = new Document2(Boolean.valueOf(false),
							Boolean.valueOf(json.optBoolean("islogin",
									true)), json.optString("msg"));
				}
			}
		}
		return localPrepare;
	}

	/**
	 * A narrower form of getOrderPrepare. It reads only the date list plus address, phone and
	 * date_info into the six-argument Document2.
	 */
	public Document2 getRequiredTime(String url) throws Exception {
		Document2 localPrepare = null;
		if (this.client != null) {
			InputStream localInputStream = this.client
					.fetchStream(this.buildUrl(url));
			if (localInputStream != null) {
				JSONObject localObject2 = StreamUtils
						.readJsonObject(localInputStream);
				if (localObject2.optBoolean("status")) {
					JSONObject localObject1 = localObject2
							.optJSONObject("data");
					JSONObject timeObj = localObject1
							.optJSONObject("required_time");
					JSONArray timesList = timeObj.optJSONArray("date_list");
					List<Contact> localTimes = new ArrayList<Contact>();
					Contact localTime = null;
					int i = timesList.length();
					for (int j = 0; j < i; j++) {
						JSONObject localObject = timesList
								.optJSONObject(j);
						localTime = new Contact(localObject
								.optString("date"),
								localObject.optString("timestamp"),
								null, null, 0);
						localTimes.add(localTime);
					}
					if (localTime == null) {
						localTimes = null;
					}
					localPrepare = new Document2(Boolean.valueOf(true), 
							localObject2.optString("msg"),
							localObject1.optString("address"),
							localObject1.optString("phone"),
							localTimes,
							timeObj.optString("date_info"));
				} else {
					localPrepare = new Document2(Boolean.valueOf(false),
							Boolean.valueOf(localObject2.optBoolean("islogin", true)),
							localObject2.optString("msg"));
				}
			}
		}
		return localPrepare;
	}

	public Form2 getUserProfile(String url) throws Exception {
		Form2 localUser = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(this.buildUrl(url));
			if (localInputStream != null) {
				JSONObject json = StreamUtils.readJsonObject(localInputStream);
				// This reply is keyed on "is_login", not "status". On success the user fields sit
				// under "user_info", pending_order is nested inside user_info, and user_avatar
				// sits at the top level.
				if (json.optBoolean("is_login")) {
					JSONObject subjson = json.optJSONObject("user_info");
					JSONObject localUserOrder = subjson.optJSONObject("pending_order");
					JSONObject localUserAvatar = json.optJSONObject("user_avatar");
					String str2 = subjson.optString("rp_nick");
					// optString returns an empty string for a missing key, so the length test
					// catches both cases. With no nickname and rp_phone "123", the nickname
					// becomes "wtt123".
					if ((str2 == null) || (str2.length() == 0)) {
						str2 = "wtt" + subjson.optString("rp_phone");
					}
					// rp_sex defaults to "1" when absent. The pending-order status defaults to
					// false, and only the avatar's "pic" field is kept.
					localUser = new Form2(Boolean.valueOf(true),
							subjson.optString("rp_uid"),
							subjson.optString("rp_phone"),
							subjson.optString("rp_phonestatus"),
							subjson.optString("rp_coin"),
							subjson.optString("rp_isp"),
							subjson.optString("rp_province"),
							subjson.optString("rp_city"),
							subjson.optString("rp_lastip"),
							subjson.optString("rp_ipaddr"),
							subjson.optString("rp_isseller"),
							subjson.optString("rp_isagent"),
							subjson.optString("rp_isexpress"),
							subjson.optString("rp_realname"),
							subjson.optString("rp_idcard"),
							str2,
							subjson.optString("rp_referrer_uid"),
							subjson.optString("rp_type"),
							subjson.optString("user_integral"),
							subjson.optString("last_order_time"),
							subjson.optString("weibo_integral"),
							subjson.optString("weixin_integral"),
							subjson.optString("easemob_username"),
							subjson.optString("easemob_password"),
							localUserAvatar.optString("pic"),
							subjson.optString("wallet"), 
							subjson.optString("rp_sex", "1"),
							Boolean.valueOf(localUserOrder.optBoolean("status", false)),
							localUserOrder.optString("order_id"), 
							localUserOrder.optString("order_type"));
				} else {
					// Both flags are false here, so callers see the user as logged out, with
					// "未登录！" as the fallback message.
					localUser = new Form2(Boolean.valueOf(false), 
							Boolean.valueOf(false), 
							json.optString("msg", "未登录！"));
				}
			}
		}
		return localUser;
	}

	/**
	 * Generic POST. The reply always becomes a Widget; msg falls back to an empty string instead
	 * of the "无提示" text used by requestStatus.
	 */
	public Widget postForm(String url,
			List<NameValuePair> params) throws Exception {
		Widget result = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.postForm(this.buildUrl(url), params);
			if (localInputStream != null) {
				JSONObject localObject2 = StreamUtils.readJsonObject(localInputStream);
				result = new Widget(localObject2.optString("msg"),
						Boolean.valueOf(localObject2.optBoolean("status", false)),
						Boolean.valueOf(localObject2.optBoolean("islogin", true)));
			}
		}
		return result;
	}

	/**
	 * Returns null early when there is no loader or no stream, and otherwise always returns a
	 * Session.
	 */
	public Session getNearbyStores(String url) throws Exception {
		Session result;
		if (this.client == null) {
			return null;
		}
		InputStream localInputStream = this.client.fetchStream(this
				.buildUrl(url));
		if (localInputStream == null) {
			return null;
		}
		JSONObject json = StreamUtils
				.readJsonObject(localInputStream);
		List<Attachment> localArrayList = new ArrayList<Attachment>();
		// getBoolean throws when "status" is missing or not a boolean, so this call has no
		// default. On success, getJSONArray("data") is equally strict.
		Boolean status = Boolean.valueOf(json.getBoolean("status"));
		String msg = json.optString("msg");
		if (status) {
			JSONArray data = json.getJSONArray("data");

			Attachment localAttachment = null;
			for (int i = 0; i < data.length(); i++) {
				JSONObject store = data.optJSONObject(i);
				localAttachment = new Attachment(store.optString("sid"),
						store.optString("name"),
						store.optString("lng"),
						store.optString("lat"),
						store.optString("areaid"),
						store.optString("distance"),
						store.optString("formartDis"));
				localArrayList.add(localAttachment);
			}
			// An empty "data" array gives a success Session with a null store list.
			List<Attachment> stores = null;
			if (localAttachment != null) {
				stores = localArrayList;
			}
			result = new Session(status, stores, msg);
		} else {
			result = new Session(status, null, msg);
		}

		return result;
	}

	/**
	 * Each order's "items" array is turned into Parts by parseExpressItems. Paging flags come from
	 * the top level: is_end defaults to false, and total and total_page are kept as strings.
	 */
	public Section getOrderList(String url) throws Exception {
		Section localSection;
		if (this.client == null) {
			localSection=null;
		}else{
			InputStream localInputStream = this.client.fetchStream(this.buildUrl(url));
			if (localInputStream == null) {
				localSection=null;
			}else{
				JSONObject localObject = StreamUtils
						.readJsonObject(localInputStream);
				if (localObject.optBoolean("status", false)) {
					JSONArray localJSONArray = localObject.optJSONArray("data");
					List<Chunk> localArrayList = new ArrayList<Chunk>();
					Chunk localOrderItem = null;
					int i = localJSONArray.length();
					for (int j = 0; j < i; j++) {
						JSONObject localChunk = localJSONArray.optJSONObject(j);
						// rest_time and is_required_courier default to 0 when absent. The list is
						// null when the data array is empty.
						localOrderItem = new Chunk(localChunk
								.optString("order_id"),
								localChunk.optString("order_type"),
								localChunk.optString("address"),
								localChunk.optString("to_address"),
								localChunk.optString("time"),
								localChunk.optString("weight"),
								localChunk.optString("required_time"),
								localChunk.optString("phone"),
								localChunk.optString("remark"),
								localChunk.optLong("rest_time"),
								localChunk.optInt("is_required_courier"),
								parseExpressItems(localChunk));
						localArrayList.add(localOrderItem);
					}		
					if (localOrderItem == null) {
						localArrayList = null;
					}
						
					localSection=new Section(Boolean.valueOf(true), Boolean.valueOf(localObject.optBoolean("is_end")),
							localObject.optString("total"), localObject.optString("total_page"), localArrayList);	
				}else{			
					localSection = new Section(Boolean.valueOf(false), Boolean.valueOf(localObject.optBoolean("islogin", true)),
							localObject.optString("msg"));							
				
				}
			}
		}


		return localSection;
	}

	/**
	 * Requires an "items" array on the order, since its length is read directly. Returns null
	 * instead of an empty list when the array has no entries.
	 */
	private List<Part> parseExpressItems(JSONObject order) {
		List<Part> localArrayList1 = null;
		List<Part> localArrayList = new ArrayList<Part>();
		Part localPart = null;
		JSONArray localJSONArray = order.optJSONArray("items");
		for (int i = 0; i < localJSONArray.length(); i++) {
			JSONObject jsonObject = localJSONArray.optJSONObject(i);
			localPart = new Part(jsonObject.optString("express_info"),
					jsonObject.optString("weight"),
					jsonObject.optString("price"));
			localArrayList.add(localPart);
		}
		if (localPart != null) {
			localArrayList1 = localArrayList;
		}
		return localArrayList1;
	}

	/**
	 * today_is_signin defaults to true when missing, so a reply without it reads as already signed
	 * in. islogin is read even on the success path.
	 */
	public Settings getSignInInfo(String url) throws Exception {
		Settings localSettings = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(this
					.buildUrl(url));
			if (localInputStream != null) {
				JSONObject json = StreamUtils.readJsonObject(localInputStream);
				if (json.optBoolean("status")) {
					JSONObject subJson = json.optJSONObject("data");
					localSettings = new Settings(Boolean.valueOf(true), 
							subJson.optBoolean("today_is_signin", true),
							Boolean.valueOf(json.optBoolean("islogin", true)),
							subJson.optString("today_add_integral"),
							json.optString("msg"),
							subJson.optString("user_integral"),
							subJson.optString("today_is_signin_text"));
				} else {
					localSettings = new Settings(Boolean.valueOf(false),
							Boolean.valueOf(json.optBoolean("islogin", true)),
							json.optString("msg"));
				}
			}
		}
		return localSettings;
	}

	/**
	 * Same defaults as getSignInInfo, but it uses the eight-argument Settings with streak and
	 * per-day integral values from "data".
	 */
	public Settings getSignInDetail(String url) throws Exception {
		Settings localSettings = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(this
					.buildUrl(url));
			if (localInputStream != null) {
				JSONObject json = StreamUtils.readJsonObject(localInputStream);
				if (json.optBoolean("status")) {
					JSONObject subJson = json.optJSONObject("data");
					localSettings = new Settings(Boolean.valueOf(true),
							subJson.optBoolean("today_is_signin", true),
							Boolean.valueOf(json.optBoolean("islogin", true)),
							subJson.optString("running_days"),
							subJson.optString("tomorrow_integral"), 
							subJson.optString("today_integral"), 
							json.optString("msg"),
							subJson.optString("user_integral"));
				} else {
					localSettings = new Settings(Boolean.valueOf(false),
							Boolean.valueOf(json.optBoolean("islogin", true)),
							json.optString("msg"));
				}
			}
		}
		return localSettings;
	}

	/**
	 * The message comes from the "reason" key, not "msg", falling back to "无提示".
	 */
	public Widget checkReason(String url) throws Exception {
		Widget result = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(this
					.buildUrl(url));
			if (localInputStream != null) {
				JSONObject json = StreamUtils
						.readJsonObject(localInputStream);
				result = new Widget(json.optString("reason",
						"无提示"),
						Boolean.valueOf(json.optBoolean("status",
								false)), Boolean.valueOf(json
								.optBoolean("islogin", true)));
			}
		}
		return result;
	}

	/**
	 * Same mapping as requestStatus, except the path goes through buildUrl.
	 */
	public Widget getMessageStatus(String url) throws Exception {
		Widget result = null;
		if (this.client != null) {
				InputStream localInputStream = this.client.fetchStream(this
						.buildUrl(url));
				if (localInputStream != null) {
					JSONObject json = StreamUtils
							.readJsonObject(localInputStream);
					result = new Widget(json.optString("msg", "无提示"),
							Boolean.valueOf(json.optBoolean("status", false)), 
							Boolean.valueOf(json.optBoolean("islogin", true)));
				}
		}
		return result;
	}

	public Document getWalletInfo(String url) throws Exception {
		Document localDocument = null;
		JSONObject json = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(this.buildUrl(url));
			if (localInputStream != null) {
				json = StreamUtils.readJsonObject(localInputStream);
				if (json.optBoolean("status", false)) {
					JSONObject localObject1 = json
							.optJSONObject("data");
					// The msg value is the first Document argument here, unlike most forms, where
					// the status flag leads.
					localDocument = new Document(json.optString("msg"),
							localObject1.optString("freeze_money"),
							localObject1.optString("total_money"),
							localObject1.optString("alipay_id"),
							localObject1.optString("real_name"),
							Boolean.valueOf(true),
							localObject1.optString("max_money"));
				} else {
					localDocument = new Document(json.optString("msg"),
							Boolean.valueOf(false),
							Boolean.valueOf(json.optBoolean("islogin",
									true)));
				}
			}
		}
		return localDocument;
	}

	/**
	 * "status" is never read; the reply becomes a two-argument Widget with just the message and
	 * islogin.
	 */
	public Widget getSimpleMessage(String url) throws Exception {
		Widget result = null;
		JSONObject json = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(this
					.buildUrl(url));
			if (localInputStream != null) {
				json = StreamUtils.readJsonObject(localInputStream);
				String msg = json.optString("msg", "无提示");
				result = new Widget(msg, Boolean.valueOf(json.optBoolean("islogin", true)));
			}
		}
		return result;
	}

	/**
	 * The body is a bare JSON array read with readJsonArray, so there is no status or msg. Every
	 * Tag gets the fixed second value "1".
	 */
	public List<Tag> getBanners(String url) throws Exception {
		List<Tag> localBanners = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(buildUrl(url));
			Tag localBanner = null;
			if (localInputStream != null) {
				JSONArray localObject1 = StreamUtils
						.readJsonArray(localInputStream);
				List<Tag> localArrayList = new ArrayList<Tag>();
				int i = localObject1.length();
				for (int j = 0; j < i; j++) {
					JSONObject localobject = localObject1.optJSONObject(j);
					localBanner = new Tag(localobject.optString("pic_url"), "1",
							localobject.optString("click_url"));
					localArrayList.add(localBanner);
				}
				// localBanner stays null for an empty array, so an empty reply returns null rather
				// than an empty list.
				if (localBanner != null) {
					localBanners = localArrayList;
				}
			}
		}
		return localBanners;
	}

	/**
	 * Like getBanners, but it uses the two-argument Tag with each entry's own "status" string.
	 */
	public List<Tag> getBannerList(String url) throws Exception {
		List<Tag> localBanners = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(buildUrl(url));
			Tag localBanner = null;
			if (localInputStream != null) {
				JSONArray localObject1 = StreamUtils
						.readJsonArray(localInputStream);
				List<Tag> localArrayList = new ArrayList<Tag>();
				int i = localObject1.length();
				for (int j = 0; j < i; j++) {
					JSONObject localobject = localObject1.optJSONObject(j);
					localBanner = new Tag(localobject.optString("pic_url"),
							localobject.optString("status"));
					localArrayList.add(localBanner);
				}
				if (localBanner != null) {
					localBanners = localArrayList;
				}
			}
		}
		return localBanners;
	}

	public Widget getResultReason(String url) throws Exception {
		Widget result = null;
		JSONObject json = null;
		String msg;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(this.buildUrl(url));
			if (localInputStream != null) {
				json = StreamUtils.readJsonObject(localInputStream);
				msg = json.optString("reason", "无提示");
				// getBoolean throws when "status" is absent. The message comes from "reason".
				result = new Widget(msg, Boolean.valueOf(json.getBoolean("status")));
			}
		}
		return result;
	}

	public String getTimestamp(String url) throws Exception {
		String timestamp = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(this
					.buildUrl(url));
			if (localInputStream != null) {
				// The explicit null fallback makes a missing key return null. A null result can
				// therefore mean no loader, no stream, or no timestamp in the reply.
				timestamp = StreamUtils.readJsonObject(localInputStream)
						.optString("timestamp", null);
			}
		}
		return timestamp;
	}

	public Notification2 loginUser(String url) throws Exception {
		Notification2 login = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(this
					.buildUrl(url));
			if (localInputStream != null) {
				JSONObject json = StreamUtils.readJsonObject(localInputStream);
				// getBoolean makes "status" required. Both branches take their message from
				// "reason", and neither reads islogin.
				if (json.getBoolean("status")) {
					// Only this branch carries the access token, phone, uid, nickname and express
					// flag; the failure form holds just reason and status.
					login = new Notification2(json.optString("reason"), 
							json.optString("rp_access_token"), 
							json.optString("rp_phone"),
							json.optString("rp_uid"),
							Boolean.valueOf(json.getBoolean("status")),
							json.optString("rp_nick"), 
							json.optString("rp_isexpress"));
				} else {
					login = new Notification2(json.optString("reason"),
							Boolean.valueOf(json.getBoolean("status")));
				}
			}
		}
		return login;
	}

	public Group getWithdrawList(String url) throws Exception {
		Group withdrawals = null;
		JSONObject json = null;
		if (this.client != null) {
			InputStream localInputStream = this.client.fetchStream(this
					.buildUrl(url));
			if (localInputStream != null) {
				json = StreamUtils.readJsonObject(localInputStream);
				// An empty "data" array keeps the success form but with a null list. is_end
				// defaults to false and total stays a string.
				if (json.optBoolean("status", false)) {
					JSONArray data = json.optJSONArray("data");
					List<Item> localArrayList = new ArrayList<Item>();
					Item withdrawal = null;
					int i = data.length();
					for (int j = 0; j < i; j++) {
						JSONObject record = data.optJSONObject(j);
						withdrawal = new Item(record.optString("order_type"), 
								record.optString("user_phone"),
								record.optString("money"), 
								record.optString("add_time"),
								record.optString("orderid"));
						localArrayList.add(withdrawal);
					}
					if (withdrawal == null) {
						localArrayList = null;
					}
					withdrawals = new Group(Boolean.valueOf(true), 
							Boolean.valueOf(json.optBoolean("is_end")),
							json.optString("total"),
							json.optString("msg"), localArrayList);
				} else {
					// The failure Group has only the flag and message, with no islogin value.
					withdrawals = new Group(Boolean.valueOf(false),
							json.optString("msg"));
				}
			}
		}

		return withdrawals;
	}
}
