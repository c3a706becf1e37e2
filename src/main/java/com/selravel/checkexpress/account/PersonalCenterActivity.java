/*
 * Account hub screen that shows the user's avatar, name and phone and hands taps on five rows to
 * separate listeners. On every resume it fetches the profile on a worker thread:
 * PersonalCenterRequestRunnable enters through the static runRequest to reach the private
 * requestByCode, which stores the response in userInfo. The Back key does not close this screen;
 * it switches the app's global tab host to the "check" tab.
 */
package com.selravel.checkexpress.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.myactivity.BasicActivity;

import app.api.ApiClient;
import app.api.ImageLoader;
import app.core.ApiConfig;
import app.core.AppState;
import app.core.LoadingHelper;
import app.forms.Form2;
import app.util.UserPrefs;

public class PersonalCenterActivity extends BasicActivity {

	private RelativeLayout rlProfile = null;
	private RelativeLayout rlAddress = null;
	private RelativeLayout rlCoupons = null;
	private RelativeLayout rlFeedback = null;
	private RelativeLayout rlSettings = null;
	
	ImageView avatarView = null;
	TextView nameView = null;
	TextView phoneView = null;
	
	private ApiClient apiClient = null;
	private UserPrefs tokenHelper = null;
	
	ImageLoader imageLoader = null;
	
	Form2 userInfo = null;
	
	ProgressBar progressBar =null;
	
	Boolean isLoggedIn = false;
	
	
	@SuppressLint("HandlerLeak")
	Handler handler = new PersonalCenterHandler(this);
	
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		// initViews must precede bindListeners, since the listeners are attached to the rows it
		// looks up.
		initViews();
		bindListeners();
	}

	
	/**
	 * 绑定事件
	 */
	private void bindListeners(){
		
		rlProfile.setOnClickListener(new PersonalInfoClickListener(this));
		rlAddress.setOnClickListener(new OpenAddressManageListener(this));
		rlCoupons.setOnClickListener(new CouponsClickListener(this));
		rlFeedback.setOnClickListener(new PersonalCenterFeedbackListener(this));
		rlSettings.setOnClickListener(new PersonalCenterSettingsListener(this));
		
	}


	/**
	 * 初始化视图控件
	 */
	private void initViews() {

		rlProfile = (RelativeLayout) findViewById(R.id.rl0);
		rlAddress = (RelativeLayout) findViewById(R.id.rl3);
		rlCoupons = (RelativeLayout) findViewById(R.id.rl4);
		rlFeedback = (RelativeLayout) findViewById(R.id.rl5);
		rlSettings = (RelativeLayout) findViewById(R.id.rl7);
		
		avatarView = (ImageView) findViewById(R.id.rl0_img0);
		nameView = (TextView) findViewById(R.id.rl0_tv0);
		phoneView = (TextView) findViewById(R.id.rl0_tv1);
		
		progressBar =  (ProgressBar)findViewById(R.id.pb);
		
		apiClient = new ApiClient(this);
		tokenHelper = new UserPrefs();
		imageLoader = new ImageLoader(this);

	}

	
	/**
	 * 异步请求接口
	 * @param code
	 */
	private void requestAsync(int code,int errorCode) {

		// The spinner is shown before the thread starts; nothing in this method hides it again.
		progressBar.setVisibility(View.VISIBLE);
		LoadingHelper.beforeRequest(this);

		new Thread(new PersonalCenterRequestRunnable(this, code, errorCode)).start();
	}
	
	// 子线程调用的请求入口
	static void runRequest(PersonalCenterActivity activity, int code) throws Exception {
		activity.requestByCode(code);
	}

	/**
	 * handle apis
	 * @param code
	 * @throws Exception 
	 */
	private void requestByCode(int code) throws Exception {
		String token = tokenHelper.getAccessToken(this);
		String requestUrl = "";

		switch (code) {

		// Only code 1002 is handled; any other code sends nothing and leaves userInfo unchanged.
		case 1002:  //get user info
			requestUrl = ApiConfig.expressUserInfoUrl + "/access_token/" + token;
			userInfo = apiClient.getUserProfile(requestUrl);
		    break;
			
		}

	}

	@Override
	public void onResume(){
		super.onResume();
		// Runs after super.onResume on every return to the foreground, so the header is refreshed
		// each time.
		requestAsync(1002,1001);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		
		// Back is consumed by selecting the radio button and the "check" tab, and returning true
		// keeps the activity alive; all other keys get the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			
			AppState.getRadioGroup().check(R.id.radio_nine);
			AppState.getTabHost().setCurrentTabByTag("check");
			handled = true;
		
		}else{
			
			handled = super.onKeyDown(keyCode,event);
			
		}
		
		return handled;
	}
	
}
