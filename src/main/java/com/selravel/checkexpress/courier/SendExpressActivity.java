/*
 * Send-order screen. It loads the sender's default address info, lets the user pick a pickup
 * batch, time slot and courier through list dialogs, and submits the order. Network work runs on a
 * RequestRunnable thread started by startRequest and reports back to handler as message codes.
 * performRequest signs the 1002 address load and the 1012 order post with a server timestamp
 * fetched by codes 1008 and 1009. The picker listeners share this activity's package-private
 * fields, such as sendInfo, selectedIndex, requiredTime and expressCompanyId.
 */
package com.selravel.checkexpress.courier;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.myactivity.BasicActivity;

import app.adapter.SchoolAdapter;
import app.adapter.StringListAdapter;
import app.adapter.WuliuiListAdapter;
import app.api.ApiClient;
import app.api.ApiClient2;
import app.core.ApiConfig;
import app.core.AppState;
import app.core.CommonUtils;
import app.core.OrderApiConfig;
import app.forms.Contact2;
import app.forms.Header;
import app.model.AddressInfo;
import app.model.Batch;
import app.model.DefaultAddress;
import app.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SendExpressActivity extends BasicActivity {
	RelativeLayout addressLayout = null;
	TextView senderText = null, detailText = null;
	private LinearLayout addressPickerLayout = null;
	TextView regionText = null, timeText = null, logisticsText = null;
	EditText remarkEdit = null;
	private ImageView rightImage;
	private TextView callText;
	/**
	 * PickerItemClickListener sets requiredTime and expressCompanyId from the chosen slot id and
	 * courier id, and codes 1008 and 1009 set timestamp. All of them, with remark, go into the
	 * performRequest(1012) order post.
	 */
	String requiredTime = null, expressCompanyId = null, remark = null,
			timestamp = null;
	/**
	 * Index into sendInfo.getBatches() of the batch chosen in the 2011 picker. The 2001 picker and
	 * its taps read slots of this batch, so the index must stay within the batch list.
	 */
	int selectedIndex = 0;
	/**
	 * The 2011 picker shows these strings, but PickerItemClickListener uses the tapped position as
	 * an index into sendInfo.getBatches().
	 */
	List<String> pickupTimes = new ArrayList<String>();
	ProgressBar progressBar = null;
	/**
	 * Address info from the 1002 request, holding the default address, the batches with their time
	 * slots, and the couriers. It is null until loaded, which onActivityResult, onResume and
	 * SubmitClickListener check.
	 */
	AddressInfo sendInfo = null;
	private UserPrefs sessionManager = null;
	/**
	 * Fetches the server timestamp for codes 1008 and 1009.
	 */
	private ApiClient timeProvider = null;
	private ApiClient2 apiClient = null;
	/**
	 * Holds the reply of the 1012 order post.
	 */
	Header submitResult = null;
	/**
	 * Both are reloaded at the start of every performRequest call: the access token from
	 * UserPrefs, and the app key used as sid.
	 */
	private String accessToken = null, sessionId = null;
	private int state = 0;

	@SuppressLint("HandlerLeak")
	Handler handler = new SendExpressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_express);
		// initViews must run first, because initListeners attaches listeners to the views it
		// finds.
		initViews();
		initListeners();
	}

	private void initViews() {
		this.rightImage = ((ImageView) findViewById(R.id.right));
		this.callText = ((TextView) findViewById(R.id.tv_call));
		this.progressBar = ((ProgressBar) findViewById(R.id.pb));
		this.senderText = ((TextView) findViewById(R.id.tv10));
		this.detailText = ((TextView) findViewById(R.id.tv11));
		this.addressLayout = ((RelativeLayout) findViewById(R.id.rl1));
		this.addressPickerLayout = ((LinearLayout) findViewById(R.id.click0));
		this.regionText = ((TextView) findViewById(R.id.tv1));
		this.timeText = ((TextView) findViewById(R.id.tv2));
		this.logisticsText = ((TextView) findViewById(R.id.tv4));
		this.remarkEdit = ((EditText) findViewById(R.id.et20));

		this.rightImage.setVisibility(View.GONE);
		// These helpers are built once here and reused by every background request.
		this.sessionManager = new UserPrefs();
		this.timeProvider = new ApiClient(this);
		this.apiClient = new ApiClient2(this);
	}

	/**
	 * Wires each field to its picker: regionText opens type 2011 (batch), timeText opens 2001
	 * (slot) and logisticsText opens 2003 (courier). Each opens only while its field shows text.
	 */
	private void initListeners() {
		this.rightImage.setOnClickListener(new NoopClickListener(this));
		this.addressPickerLayout
				.setOnClickListener(new AddressPickClickListener(this));
		this.regionText.setOnClickListener(new PickupTimeClickListener(this));
		this.timeText.setOnClickListener(new RegionClickListener(this));
		this.logisticsText.setOnClickListener(new LogisticsClickListener(this));
		this.remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));
		// callText is the submit control; SubmitClickListener checks the default address before
		// requesting 1009.
		this.callText.setOnClickListener(new SubmitClickListener(this));
	}

	/**
	 * Shows the spinner and clears AppState.getSendScreenNeedsLoad(), so its check in
	 * onResume does not start a second load. It then runs performRequest(successWhat) off the UI
	 * thread. The handler receives successWhat on success or errorWhat on any exception.
	 */
	final void startRequest(int successWhat, int errorWhat) {
		this.progressBar.setVisibility(View.VISIBLE);
		AppState.setSendScreenNeedsLoad(Boolean.valueOf(false));
		new Thread(new RequestRunnable(this, successWhat, errorWhat)).start();
	}

	// 1002 loads the default address info, 1008/1009 fetch a server
	// timestamp, 1012 submits the order.
	protected void performRequest(int requestType) throws Exception {
		// Because the token is read again on each call, every request is signed with the current
		// session token.
		this.accessToken = this.sessionManager
				.getAccessToken(getApplicationContext());
		this.sessionId = OrderApiConfig.appKey;
		switch (requestType) {
		case 1002:
			// The 1002 signature is the MD5 of "RP", app key, sign key, sid, "1", timestamp and
			// access token, in that order. A null timestamp would be joined as the text null, so a
			// timestamp fetch must come first.
			String token1 = CommonUtils.md5("RP" + OrderApiConfig.appKey
					+ OrderApiConfig.signKey + this.sessionId + "1"
					+ this.timestamp + this.accessToken);
			// The URL repeats the signed values as path segments: access_token, timestamp, token,
			// order_type 1 and sid.
			String url1 = new StringBuilder(String
					.valueOf(OrderApiConfig.defaultInfoV2Url))
					.append("/access_token/").append(this.accessToken)
					.append("/timestamp/").append(this.timestamp)
					.append("/token/").append(token1).append("/order_type/1")
					.append("/sid/").append(this.sessionId).toString();
			System.out.println("lat==>" + this.sessionManager.getLat(this));
			System.out.println("lng==>" + this.sessionManager.getLng(this));
			// Replaces sendInfo with the fresh info that the pickers and the submit check read.
			this.sendInfo = this.apiClient.getAddressInfo(url1, 1);
			break;

		// Codes 1008 and 1009 fetch the timestamp the same way. Only the code posted to handler
		// differs, which separates loads from onActivityResult and onResume (1008) from a submit
		// by SubmitClickListener (1009).
		case 1008:
			this.timestamp = this.timeProvider
					.getTimestamp(ApiConfig.timeUrl);
			break;

		case 1009:
			this.timestamp = this.timeProvider
					.getTimestamp(ApiConfig.timeUrl);
			break;

		case 1012:
			// The 1012 signature starts with "RP1" and places sid before timestamp, an order that
			// differs from the 1002 signature.
			String token = CommonUtils.md5("RP1" + OrderApiConfig.appKey
					+ OrderApiConfig.signKey + this.sessionId + this.timestamp
					+ this.accessToken);
			String url = new StringBuilder(String
					.valueOf(OrderApiConfig.createOrderV2Url))
					.append("/timestamp/").append(this.timestamp)
					.append("/token/").append(token).append("/access_token/")
					.append(this.accessToken).append("/sid/")
					.append(this.sessionId).append("/order_type/1").toString();
			// The order form carries the default address's name, phone and address, the picked
			// slot and courier ids, the remark, and the stored location. getDefaultAddress must be
			// non-null here; SubmitClickListener checks it before its 1009 request.
			List params = new ArrayList();
			params.add(new BasicNameValuePair("token", token));
			params.add(new BasicNameValuePair("name", this.sendInfo
					.getDefaultAddress().getName()));
			params.add(new BasicNameValuePair("phone", this.sendInfo
					.getDefaultAddress().getPhone()));
			params.add(new BasicNameValuePair("to_address", this.sendInfo
					.getDefaultAddress().getAddress()));
			params.add(new BasicNameValuePair("required_time", this.requiredTime));
			params.add(new BasicNameValuePair("expressCo_id",
					this.expressCompanyId));
			params.add(new BasicNameValuePair("remark", this.remark));
			params.add(new BasicNameValuePair("lat", this.sessionManager
					.getLat(this)));
			params.add(new BasicNameValuePair("lng", this.sessionManager
					.getLng(this)));

			// The reply from postPay is kept in submitResult for reading after handler receives
			// the success code.
			this.submitResult = this.apiClient.postPay(this, url, params);
		}
	}

	/**
	 * Builds a list dialog for the given picker type and passes taps to PickerItemClickListener
	 * with the same type. Type 2001 lists the time slots of the batch at selectedIndex, 2003 lists
	 * sendInfo's couriers, and 2011 lists pickupTimes. Any other type sets no adapter.
	 */
	protected void showPickerDialog(final int type) {
		final Dialog dialog = new Dialog(this, R.style.myDialogStyle);
		dialog.show();
		dialog.getWindow().setContentView(R.layout.mydialog_list);

		TextView titleText = (TextView) dialog.getWindow()
				.findViewById(R.id.md_tv0);
		TextView closeText = (TextView) dialog.getWindow()
				.findViewById(R.id.md_tv2);
		ListView listView = (ListView) dialog.getWindow()
				.findViewById(R.id.md_lv);
		switch (type) {
		case 2001:
			titleText.setText("请选择上门时间");
			// Needs sendInfo and its batch list loaded; RegionClickListener opens this case only
			// while timeText shows text.
			Batch batch = this.sendInfo.getBatches().get(
					this.selectedIndex);
			listView.setAdapter(new SchoolAdapter(this, batch
					.getTimes()));

			break;

		case 2003:
			titleText.setText("请选择快递物流");
			listView.setAdapter(new WuliuiListAdapter(this, this.sendInfo
					.getCouriers()));
			break;

		case 2011:
			titleText.setText("请选择上门时间");
			listView.setAdapter(new StringListAdapter(this,
					this.pickupTimes));
			break;

		}

		closeText.setOnClickListener(new PickerDismissListener(this,
				dialog));
		listView.setOnItemClickListener(new PickerItemClickListener(this,
				type, dialog));
	}

	/**
	 * Request 100 with result 101 is the address pick from AddressPickClickListener. The
	 * DefaultAddress in the "bean" extra overwrites the name, phone and address of the loaded
	 * default address, and message 1002 is posted. Every other result, including a cancelled pick
	 * or info that has not loaded, restarts the load with startRequest(1008, 1001).
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == 100) && (resultCode == 101)) {
			DefaultAddress address = (DefaultAddress) data
					.getSerializableExtra("bean");
			if ((address != null) && (this.sendInfo != null)
					&& (this.sendInfo.getDefaultAddress() != null)) {
				this.sendInfo.getDefaultAddress().setAddress(
						address.getAddress());
				this.sendInfo.getDefaultAddress().setName(
						address.getName());
				this.sendInfo.getDefaultAddress().setPhone(address.getPhone());
				// Message 1002 is posted straight to handler without running performRequest, so no
				// network request is made.
				this.handler.sendMessage(this.handler.obtainMessage(1002));
				return;
			}
			startRequest(1008, 1001);
			return;
		}
		startRequest(1008, 1001);
	}

	public void onResume() {
		super.onResume();
		// A flag of 1 marks a pending contact in AppState.getSelectedAddress(). It is reset to 0
		// first so the contact is applied only once.
		if (AppState.getAddressPendingFlag() == 1) {
			AppState.setAddressPendingFlag(0);
			Contact2 contact = AppState.getSelectedAddress();
			// When the info, its default address or the contact is missing, the contact is dropped
			// and a full reload starts instead.
			if ((this.sendInfo == null) || (contact == null)
					|| (this.sendInfo.getDefaultAddress() == null)) {
				startRequest(1008, 1001);
			} else {
				this.sendInfo.getDefaultAddress().setAddress(
						contact.getAddress());
				this.sendInfo.getDefaultAddress().setName(
						contact.getName());
				this.sendInfo.getDefaultAddress().setPhone(
						contact.getPhone());
				this.handler.sendMessage(this.handler.obtainMessage(1002));
			}

		} else if (AppState.getSendScreenNeedsLoad()) {
			// Reached only when no contact is pending; a load starts only while
			// AppState.getSendScreenNeedsLoad() is set.
			startRequest(1008, 1001);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Instead of finishing, Back switches the host to the "check" tab and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppState.getRadioGroup().check(R.id.radio_nine);
			AppState.getTabHost().setCurrentTabByTag("check");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
