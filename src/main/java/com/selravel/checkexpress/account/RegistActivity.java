/*
 * Registration form that takes a phone number, password, SMS code and referrer. Requests go from
 * requestAsync to RegistRequestRunnable, then through the static runRequest to the private
 * requestByCode on a worker thread. Each signed request hashes a fixed prefix, the app and sign
 * keys, its own parameters and a server timestamp with MD5. The timestamp is fetched by code 1008
 * or 1009, so one of those must finish before 1007 or 1002 runs. The fields phone, password,
 * authCode and timestamp are filled on the UI side and read on the worker thread.
 */
package com.selravel.checkexpress.account;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.message.UmengRegistrar;
import com.selravel.checkexpress.R;
import com.selravel.checkexpress.myactivity.BasicActivity;

import app.api.ApiClient;
import app.core.ApiConfig;
import app.core.CommonUtils;
import app.core.LoadingHelper;
import app.forms.Notification2;
import app.forms.Widget;
import app.util.DeviceInfoHelper;
import app.util.SmsCodeCountdownTimer;
import app.util.UserPrefs;

public class RegistActivity extends BasicActivity {

	private ImageView backImg = null;
	
	EditText phoneEdit = null;
	EditText passwordEdit = null;
	EditText authCodeEdit = null;
	EditText referrerEdit = null;
	
	private TextView getCodeView = null;
	private TextView agreementView= null;
	private TextView agreementLink = null;
	private TextView registerButton = null;
	
	String phone = null;
	String password = null; 
	/**
	 * Sent as the /referrer/ segment of the registration request unless it is replaced.
	 */
	String referrer = "12345";
	String authCode = null;
	
	SmsCodeCountdownTimer countDownTimer = null;
	
	/**
	 * Cleared on the worker thread when code 1008 or 1002 runs.
	 */
	Boolean canSubmit = true;
	
	ProgressBar progressBar = null;
	private ApiClient apiClient = null;

	String timestamp = null;
	
	Notification2 registResult = null; 
	
	Widget codeResult = null;
	Widget deviceResult = null;
	

	private DeviceInfoHelper deviceInfoHelper = null;
	UserPrefs tokenHelper = null;

	@SuppressLint("HandlerLeak")
	Handler handler = new RegistHandler(this);
	

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		// initViews must run first so the listeners in bindListeners attach to real views.
		initViews();
		bindListeners();
	}

	/**
	 * 绑定事件
	 */

	private void bindListeners() {
		
		backImg.setOnClickListener(new RegistBackClickListener(this));
		
		phoneEdit.setOnFocusChangeListener(new RegistFirstFocusListener(this));
		passwordEdit.setOnFocusChangeListener(new RegistSecondFocusListener(this));
		authCodeEdit.setOnFocusChangeListener(new RegistThirdFieldFocusListener(this));
		referrerEdit.setOnFocusChangeListener(new RegistFourthFieldFocusListener(this));
		
		getCodeView.setOnClickListener(new RegistSendCodeListener(this));
		
		agreementLink.setOnClickListener(new RegistAgreementClickListener(this));
		
		registerButton.setOnClickListener(new RegistSubmitClickListener(this));
		
		
	}

	/**
	 * 初始化Views
	 */
	private void initViews() {

		backImg = (ImageView) findViewById(R.id.left);
		
		phoneEdit= (EditText) findViewById(R.id.ed0);
		passwordEdit = (EditText) findViewById(R.id.ed1);
		authCodeEdit = (EditText) findViewById(R.id.ed2);
		referrerEdit = (EditText) findViewById(R.id.ed3);
		
		getCodeView = (TextView) findViewById(R.id.tv0);
		agreementView = (TextView) findViewById(R.id.tv1);
		agreementLink = (TextView) findViewById(R.id.tv2);
		registerButton = (TextView) findViewById(R.id.tv3);

		progressBar = (ProgressBar)findViewById(R.id.pb);
		
		// The phone field starts with the selected background and the other three with the plain
		// one.
		phoneEdit.setBackgroundResource(R.drawable.et_bg_s);
		passwordEdit.setBackgroundResource(R.drawable.et_bg);
		authCodeEdit.setBackgroundResource(R.drawable.et_bg);
		referrerEdit.setBackgroundResource(R.drawable.et_bg);
		
		// 60000 ms total with a 1000 ms tick gives 60 one-second ticks on the get-code view.
		countDownTimer = new SmsCodeCountdownTimer(60000, 1000, getCodeView,1);
		
		apiClient = new ApiClient(this);
		deviceInfoHelper = new DeviceInfoHelper();
		tokenHelper = new UserPrefs();
		
	}

	
	/**
	 * 异步请求接口
	 * @param code
	 */
	final void requestAsync(int code,int errorCode) {

		LoadingHelper.beforeRequest(this);
		// The spinner is shown before the worker thread starts.
		progressBar.setVisibility(View.VISIBLE);

		new Thread(new RegistRequestRunnable(this, code, errorCode)).start();
	}
	
	// 子线程调用的请求入口
	static void runRequest(RegistActivity activity, int requestCode) throws Exception {
		activity.requestByCode(requestCode);
	}

	/**
	 * handle apis
	 * @param code
	 * @throws Exception 
	 */
	private void requestByCode(int code) throws Exception {
		String requestUrl = "";

		switch (code) {

		case 1007:  //get smscode
			// The signature covers the phone and timestamp in the same form as in the URL, e.g.
			// phone p and timestamp t give md5("RP" + appKey + signKey + "p" + "t").
			String token = CommonUtils.md5("RP" + ApiConfig.appKey + ApiConfig.signKey + phone + timestamp);
			requestUrl = ApiConfig.phoneSmsUrl + "/phone/" + phone + "/timestamp/" + timestamp + "/token/" + token ;
			codeResult = apiClient.getResultReason(requestUrl);
		    break;
		    
		case 1008:
		    // 1008 and 1009 both fetch the timestamp; only 1008 also clears canSubmit.
		    canSubmit = false;
		    timestamp = apiClient.getTimestamp(ApiConfig.timeUrl);
		    break;
		    
		case 1009:
		    timestamp = apiClient.getTimestamp(ApiConfig.timeUrl);
		    break;
		    
		case 1002:  //regist
		    canSubmit =false;
			// token is the variable declared in case 1007, because switch cases share one scope;
			// it is assigned here before use, so no value from 1007 carries over.
			token = CommonUtils.md5("RP" + ApiConfig.appKey + ApiConfig.signKey  + phone + password + timestamp + authCode);
			// The password is Uri-encoded in the path but hashed raw; phone and authCode are used
			// as-is, and the nick is "wtt_" followed by the phone.
			requestUrl = ApiConfig.regUrl + "/timestamp/" + timestamp + "/phone/" + phone + 
			             "/password/" + Uri.encode(password) + "/token/" + token + "/authcode/" + authCode + 
			             "/referrer/" + referrer  + "/nick/"  + "wtt_" + phone;
			registResult = apiClient.loginUser(requestUrl);
		    break;
		    
		case 1011:
			// The push registration id is sent as the device token; the device id from
			// DeviceInfoHelper is part of the hash but not of the URL.
			String registrationId = UmengRegistrar.getRegistrationId(this);
			token = CommonUtils.md5("RP" + ApiConfig.appKey + ApiConfig.signKey + deviceInfoHelper.getDeviceId(this) + registrationId);
			requestUrl = ApiConfig.deviceTokenUrl + "/devicetoken/" + registrationId + "/token/" + token ;
			deviceResult = apiClient.checkReason(requestUrl);
		    break;
			
		}

	}
	
	
	
	
	
}
