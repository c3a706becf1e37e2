/*
 * Settings screen whose logout row is shown only when the caller passed "islogin" true. Clicks are
 * handled by separate listener classes. showLogoutDialog builds the two-button logout
 * confirmation. Network work goes through startRequest, which shows the progress bar and runs
 * SetActivityTask on a new thread; runRequest is the static entry into sendRequest. The only
 * request, 1011, signs deviceId with the stored access token and calls the logout URL.
 */
package com.selravel.checkexpress.account;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ApiClient;
import app.core.ApiConfig;
import app.core.CommonUtils;
import app.core.LoadingHelper;
import app.util.DeviceInfoHelper;
import app.util.UserPrefs;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.myactivity.BasicActivity;

/**
 * 设置页面
 */
public class SetActivity extends BasicActivity {
	private TextView logoutButton = null;	// 注销按钮
	private TextView contactButton = null;
	private TextView agreementButton = null;
	private TextView clearCacheButton = null;
	private TextView joinButton = null;
	private ImageView backButton = null; 	// 返回按钮
	ProgressBar progressBar = null; 		// 进度条

	RelativeLayout logoutLayout = null;          // 注销按钮布局
	private Boolean isLoggedIn = false;    	// 是否登入
	private ApiClient serverApi = null; 	// api网络交互对象
	UserPrefs sessionStore = null; 		// 会话信息存取类对象

	private DeviceInfoHelper deviceHelper = null; // 设备信息帮助类对象

	// 更新界面handler
	@SuppressLint("HandlerLeak")
	Handler handler = new SetActivityHandler(this);

	/**
 	*************************** Activity Life Cycle **************************
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		// Extras must be read before initViews, which uses isLoggedIn to set the logout row's
		// visibility.
		readIntentExtras();
		initViews();
		setListeners();
	}

	// 读取传进来的参数
	private void readIntentExtras() {
		// A missing extra gives false, which hides the logout row.
		isLoggedIn = this.getIntent().getBooleanExtra("islogin", false);
	}

	// 设置监听
	private void setListeners() {
		backButton.setOnClickListener(new SetBackClickListener(this));
		logoutButton.setOnClickListener(new SetRetryClickListener(this));
		contactButton.setOnClickListener(new SetLinkExpressManClickListener(this));
		agreementButton.setOnClickListener(new SetMessageClickListener(this));
		clearCacheButton.setOnClickListener(new SetClearCacheClickListener(this));
		joinButton.setOnClickListener(new SetNewExpressManClickListener(this));
	}

	// 初始化视图
	private void initViews() {
		logoutButton = (TextView) findViewById(R.id.quit);
		contactButton = (TextView) findViewById(R.id.tv0);
		agreementButton = (TextView) findViewById(R.id.tv1);
		clearCacheButton = (TextView) findViewById(R.id.tv2);
		joinButton = (TextView) findViewById(R.id.tv3);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		backButton = (ImageView) findViewById(R.id.left);
		logoutLayout = (RelativeLayout) findViewById(R.id.rl_quit);
		if (isLoggedIn) {
			logoutLayout.setVisibility(View.VISIBLE);
		}
		else {
			logoutLayout.setVisibility(View.GONE);
		}
		// serverApi, deviceHelper and sessionStore are created only here, so sendRequest depends
		// on onCreate having run.
		serverApi = new ApiClient(this);
		deviceHelper = new DeviceInfoHelper();
		sessionStore = new UserPrefs();
	}

	// 显示注销提示框
	final void showLogoutDialog() {
		final Dialog dialog = new Dialog(this, R.style.myDialogStyle);
		// The dialog is shown before its window content is set, and the findViewById calls must
		// come after setContentView or they find nothing.
		dialog.show();
		dialog.getWindow().setContentView(R.layout.mydialog_two);
		TextView title = (TextView) dialog.getWindow().findViewById(R.id.md_tv0);
		TextView messageView = (TextView) dialog.getWindow().findViewById(R.id.md_tv1);
		TextView cancelButton = (TextView) dialog.getWindow().findViewById(R.id.md_tv2);
		TextView confirmButton = (TextView) dialog.getWindow().findViewById(R.id.md_tv3);
		title.setText("您确定要注销账户吗？");
		messageView.setText("\n记得下次取快递、发快递告诉我哟！");
		cancelButton.setOnClickListener(new SetDialogCancelClickListener(this, dialog));
		confirmButton.setOnClickListener(new SetDialogConfirmClickListener(this, dialog));
	}

	/**
	 **************************** Private Methods *********************************
	 */

	// 启动子线程请求数据
	final void startRequest(int successCode, int errorCode) {
		LoadingHelper.beforeRequest(this);
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new SetActivityTask(this, successCode, errorCode)).start();
	}

	// 子线程调用的请求入口
	static void runRequest(SetActivity activity, int requestCode) throws Exception {
		activity.sendRequest(requestCode);
	}

	// 发send请求交互
	private void sendRequest(int requestCode) throws Exception {
		String url = null;
		String token = null;
		// Read once per request from stored session data. A null token is joined into the hash and
		// URL as "null".
		String accessToken = sessionStore.getAccessToken(this);
		switch (requestCode) {
		case 1011: // 账户注销
			String deviceId = deviceHelper.getDeviceId(this);
			// For deviceId D and access token A, the token is MD5 of "RP"+appKey+signKey+D+A and
			// the URL is logoutUrl/access_token/A/token/ followed by that hash. D is hashed but
			// not sent.
			token = CommonUtils.md5("RP" 
			+ ApiConfig.appKey 
			+ ApiConfig.signKey 
			+ deviceId 
			+ accessToken);
			url = ApiConfig.logoutUrl 
			+ "/access_token/" + accessToken 
			+ "/token/" + token;
			// The result is discarded, so only a thrown exception separates failure from success.
			serverApi.checkReason(url);
			break;
		// Other codes make no request.
		default:;
		}
	}
}
