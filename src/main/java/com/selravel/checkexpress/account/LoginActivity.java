/*
 * Login screen. It takes the phone and password and runs signed requests on a LoginRequestTask
 * thread whose results LoginHandler receives by message code. Step 1008 fetches a server
 * timestamp. Step 1002 builds an MD5-signed login URL from the phone, password and that timestamp,
 * so 1008 must finish first. Step 1011 binds this device's Umeng push registration id. Opening the
 * screen sets AppState's login-changed flag to 1 and clears stored user info before prefilling the
 * phone field.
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
import app.core.AppState;
import app.core.CommonUtils;
import app.core.LoadingHelper;
import app.forms.Notification2;
import app.forms.Widget;
import app.util.DeviceInfoHelper;
import app.util.UserPrefs;

/**
 * 登陆页面
 * 
 */
public class LoginActivity extends BasicActivity {
	private ImageView closeButton = null;
	EditText phoneEdit = null;
	EditText passwordEdit = null;
	private TextView registerText = null;
	private TextView forgotText = null;
	private TextView loginText = null;
	ProgressBar progressBar = null;
	/**
	 * Read by runStep on the worker thread; it must hold the entered value before step 1002 runs.
	 */
	String phone = null;
	String password = null;
	/**
	 * Server time from step 1008. If it is still null at step 1002, string concatenation puts the
	 * text null into both the signature and the URL.
	 */
	String timestamp = null;
	private ApiClient networkHelper = null;
	/**
	 * Written by step 1002 on the worker thread for the handler to read after the message arrives.
	 */
	Notification2 loginResult = null;
	private DeviceInfoHelper deviceInfo = null;
	UserPrefs sessionStore = null;
	Widget deviceBindResult = null;
	@SuppressLint("HandlerLeak")
	Handler handler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		bindListeners();
	}

	/**
	 * 绑定事件监听器
	 */
	private void bindListeners() {
		closeButton.setOnClickListener(new LoginCloseClickListener(this));
		// 焦点切换事件监听器
		phoneEdit.setOnFocusChangeListener(new LoginPhoneFocusListener(this));
		passwordEdit
				.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
		// 文本点击事件监听器
		registerText.setOnClickListener(new OpenRegisterListener(this));
		forgotText.setOnClickListener(new OpenResetPasswordListener(this));
		// 提交按钮点击事件监听器
		loginText.setOnClickListener(new LoginSubmitListener(this));
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		AppState.setLoginChangedFlag(1);
		closeButton = (ImageView) findViewById(R.id.left);
		phoneEdit = (EditText) findViewById(R.id.ed0);
		passwordEdit = (EditText) findViewById(R.id.ed1);
		registerText = (TextView) findViewById(R.id.tv0);
		forgotText = (TextView) findViewById(R.id.tv1);
		loginText = (TextView) findViewById(R.id.tv2);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		phoneEdit.setBackgroundResource(R.drawable.et_bg_s);
		passwordEdit.setBackgroundResource(R.drawable.et_bg);
		networkHelper = new ApiClient(this);
		sessionStore = new UserPrefs();
		deviceInfo = new DeviceInfoHelper();
		// User info is cleared first, then the saved login phone is read back into the field.
		sessionStore.clearUserInfo(this);
		phoneEdit.setText(sessionStore.getUserLoginPhone(this));
	}

	/**
	 * 在后台线程中执行步骤
	 */
	final void runInBackground(int successWhat, int failWhat) {
		// Shows the progress bar and starts a LoginRequestTask thread with the two message codes,
		// one thread per call.
		LoadingHelper.beforeRequest(this);
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new LoginRequestTask(this,
				successWhat, failWhat)).start();
	}

	/**
	 * 在后台线程中执行步骤
	 * 
	 * @param what
	 * @throws Exception
	 */
	void runStep(int what) throws Exception {
		// Returns nothing. Results go into timestamp, loginResult or deviceBindResult, and any
		// other code does nothing.
		String loginUrl = null;
		switch (what) {
		case 1008:
			timestamp = networkHelper.getTimestamp(ApiConfig.timeUrl);
			break;
		case 1002:
			// The signature is the MD5 of RP, app key, sign key, phone, password and timestamp
			// concatenated in that order; any change in order or content changes the hash.
			String sign = CommonUtils.md5("RP" + ApiConfig.appKey + ApiConfig.signKey + phone + password + timestamp);
			// Only the password is URI-encoded in the path; phone and timestamp are inserted as
			// they are, and the signature uses the raw password.
			loginUrl = ApiConfig.loginUrl + "/timestamp/" + timestamp + "/phone/" + phone + "/password/" + Uri.encode(password) + "/token/" + sign;
			loginResult = networkHelper.loginUser(loginUrl);
			break;
		case 1011:
			String deviceToken = UmengRegistrar.getRegistrationId(this);
			// Signed with the device id and the push registration id, but only the registration id
			// appears in the URL.
			String tokenSign = CommonUtils.md5("RP" + ApiConfig.appKey + ApiConfig.signKey + deviceInfo.getDeviceId(this) + deviceToken);
			String deviceTokenUrl = ApiConfig.deviceTokenUrl + "/devicetoken/" + deviceToken + "/token/" + tokenSign;
			deviceBindResult = networkHelper.checkReason(deviceTokenUrl);
			break;
		}
	}
}
