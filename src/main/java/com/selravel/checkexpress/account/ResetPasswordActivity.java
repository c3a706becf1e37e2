/*
 * Password reset screen. The user enters phone, SMS code and new password. Background requests
 * built in sendRequest fetch a server timestamp, send the code, reset the password and bind the
 * device. startRequest shows the progress bar and hands a success code and an error code to a
 * ResetPasswordRetryTask on a new thread. Results are stored in fields such as timestamp,
 * sendCodeResult, resetResult and deviceBindResult, not returned. Requests 1007 and 1002 sign with
 * timestamp, so a timestamp request (1008 or 1009) must have finished first.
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

import app.api.ApiClient;
import app.core.ApiConfig;
import app.core.CommonUtils;
import app.core.LoadingHelper;
import app.forms.Notification2;
import app.forms.Widget;
import app.util.DeviceInfoHelper;
import app.util.SmsCodeCountdownTimer;
import app.util.UserPrefs;

import com.umeng.message.UmengRegistrar;
import com.selravel.checkexpress.R;
import com.selravel.checkexpress.myactivity.BasicActivity;

/**
 * 密码重置页面
 */
public class ResetPasswordActivity extends BasicActivity {
	private ImageView backButton = null; 	// 返回按钮
	EditText phoneEdit = null; 				// 手机号
	EditText authCodeEdit = null; 			// 验证码
	EditText passwordEdit = null; 			// 密码
	private TextView sendCodeButton = null; // 发送验证码按钮
	private TextView submitButton = null; 	// 提交按钮
	String phone = null; 					// 手机号
	String password = null; 				// 密码
	String authCode = null; 				// 短信验证码
	SmsCodeCountdownTimer sendCodeTimer = null; // 计时器
	/**
	 * Set to false inside sendRequest for 1008 and 1002, on the worker thread.
	 */
	Boolean canSubmit = true; 				// 没有进行中的请求时可以提交
	ProgressBar progressBar = null; 			// 进度条

	private ApiClient serverApi = null; 	// api交互对象
	/**
	 * Read into the 1007 and 1002 tokens and URLs. If it is still null there, both carry the text
	 * "null".
	 */
	String timestamp = null; 				// 时间戳
	Notification2 resetResult = null; 		// 重置密码结果
	Widget sendCodeResult = null; 			// 发送验证码结果
	Widget deviceBindResult = null; 		// 设备绑定结果

	private DeviceInfoHelper deviceHelper = new DeviceInfoHelper(); // 设备信息帮助类
	UserPrefs sessionStore = new UserPrefs(); 		// 会话信息存储类

	// 更新界面handler
	@SuppressLint("HandlerLeak")
	Handler handler = new ResetPasswordHandler(this);

	/**
	 **************************** Activity Life Cycle *********************************
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		initViews();
		setListeners();
	}

	// 设置组件监听
	private void setListeners() {
		backButton.setOnClickListener(new ResetPasswordBackClickListener(this));
		phoneEdit.setOnFocusChangeListener(new ResetPasswordFirstFieldFocusListener(this));
		authCodeEdit.setOnFocusChangeListener(new ResetPasswordSecondFieldFocusListener(this));
		passwordEdit.setOnFocusChangeListener(new ResetPasswordThirdFieldFocusListener(this));
		sendCodeButton.setOnClickListener(new ResetPasswordSendCodeListener(this));
		submitButton.setOnClickListener(new ResetPasswordSubmitClickListener(this));
	}

	// 初始化界面组件
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.left);
		phoneEdit = (EditText) findViewById(R.id.ed0);
		authCodeEdit = (EditText) findViewById(R.id.ed1);
		passwordEdit = (EditText) findViewById(R.id.ed2);
		sendCodeButton = (TextView) findViewById(R.id.tv0);
		submitButton = (TextView) findViewById(R.id.tv1);
		progressBar = (ProgressBar) findViewById(R.id.pb);

		phoneEdit.setBackgroundResource(R.drawable.et_bg_s);
		authCodeEdit.setBackgroundResource(R.drawable.et_bg);
		passwordEdit.setBackgroundResource(R.drawable.et_bg);
		sendCodeTimer = new SmsCodeCountdownTimer(60000L, 1000L, sendCodeButton, 1);
		serverApi = new ApiClient(this);
		phoneEdit.setText(sessionStore.getUserLoginPhone(this)); // 默认填入登录时的手机号
	}

	/**
	 **************************** Private Methods *********************************
	 */

	// 启动子线程请求数据
	final void startRequest(int successCode, int errorCode) {
		LoadingHelper.beforeRequest(this);
		progressBar.setVisibility(View.VISIBLE);
		// Each call starts its own thread; requests are not queued.
		new Thread(new ResetPasswordRetryTask(this, successCode, errorCode)).start();
	}

	// 子线程调用的请求入口
	static void runRequest(ResetPasswordActivity activity, int requestCode) throws Exception {
		activity.sendRequest(requestCode);
	}

	// 发送请求交互
	private void sendRequest(int requestCode) throws Exception {
		String url = null;
		String token = null;
		// Each case writes its result into a field instead of returning it, so the caller only
		// learns whether an exception was thrown.
		switch (requestCode) {
		case 1008: // 获取时间戳
			// 1008 and 1009 both fetch the timestamp. They differ only in that 1008 also sets
			// canSubmit to false.
			canSubmit = false;
			timestamp = serverApi.getTimestamp(ApiConfig.timeUrl);
			break;
		case 1009: // 获取时间戳
			timestamp = serverApi.getTimestamp(ApiConfig.timeUrl);
			break;
		case 1007: // 发送短信
			// The token is the MD5 of "RP", appKey, signKey and the request fields joined in a
			// fixed order, and the URL carries those fields as /name/value pairs. For example,
			// phone 100 and timestamp 5 hash "RP"+appKey+signKey+"1005", and the URL ends in
			// /phone/100/timestamp/5/token/ followed by that hash.
			token = CommonUtils.md5("RP" 
			+ ApiConfig.appKey 
			+ ApiConfig.signKey 
			+ phone
			+ timestamp);
			
			url = ApiConfig.phoneSmsUrl 
			+ "/phone/" + phone
			+ "/timestamp/" + timestamp
			+ "/token/" + token;
			
			sendCodeResult = serverApi.getResultReason(url);
			break;
		case 1002: // 重置密码
			canSubmit = false;
			// The token order (phone, password, timestamp, authCode) differs from the URL order.
			// The token also hashes the raw password while the URL carries it Uri.encode'd; for
			// example, "a b" is hashed as is but sent as a%20b.
			token = CommonUtils.md5("RP" 
			+ ApiConfig.appKey 
			+ ApiConfig.signKey 
			+ phone
			+ password
			+ timestamp
			+ authCode);
			
			url = ApiConfig.repassUrl 
			+ "/timestamp/" + timestamp 
			+ "/phone/" + phone 
			+ "/password/" + Uri.encode(password)
			+ "/token/" + token
			+ "/authcode/" + authCode;
			
			resetResult = serverApi.loginUser(url);
			break;
		case 1011: // 绑定设备
			// deviceId only enters the hash; the URL carries deviceToken and the token.
			String deviceToken = UmengRegistrar.getRegistrationId(this);
			String deviceId = deviceHelper.getDeviceId(this);
			token = CommonUtils.md5("RP" 
			+ ApiConfig.appKey 
			+ ApiConfig.signKey
			+ deviceId
			+ deviceToken);

			url = ApiConfig.deviceTokenUrl 
			+ "/devicetoken/" + deviceToken
			+ "/token/" + token;
			
			deviceBindResult = serverApi.checkReason(url);
			break;
		// Any other code makes no request, so the worker still reports it as a success.
		default:
			break;
		}
	}
}
