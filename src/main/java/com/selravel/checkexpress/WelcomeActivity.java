/*
 * Runs the splash screen: onResume checks connectivity, then either shows a no-network dialog or
 * starts a timed sequence. The sequence runs through WelcomeTaskRunnable and WelcomeHandler. Each
 * step sleeps or fetches the advert on a worker thread, then posts its code to the handler, which
 * reads delay and nextWhat to choose the next step. A 1-second wait leads to code 1011, which
 * starts a 3-second wait toward code 1012 alongside the advert fetch (1002). Whichever path
 * navigates first clears AppState's showTabs flag, and the later paths then do nothing.
 */
package com.selravel.checkexpress;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ApiClient;
import app.core.AppState;
import app.core.LoadingHelper;
import app.forms.Config;
import app.util.UserPrefs;

import com.selravel.checkexpress.courier.TutorialActivity;
import com.selravel.checkexpress.myactivity.BasicActivity;

public class WelcomeActivity extends BasicActivity {

	private ApiClient apiClient = null;
	/**
	 * Milliseconds slept by step 1004; it is set before each wait is started.
	 */
	int delay = 0;
	/**
	 * The code the handler posts when a 1004 wait ends: 1011 after the first wait, then 1012.
	 */
	int nextWhat = 0;
	ImageView adImage = null;
	ImageView closeImage = null;
	/**
	 * Advert config from step 1002; it stays null until that step assigns it and also after a
	 * fetch that throws.
	 */
	Config adInfo = null;
	@SuppressLint("HandlerLeak")
	Handler handler = new WelcomeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		initViews();
		bindListeners();
	}

	/**
	 * 绑定事件监听器
	 */
	private void bindListeners() {
		adImage.setOnClickListener(new AdClickListener(this));
		closeImage.setOnClickListener(new SkipAdListener(this));
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		adImage = (ImageView) findViewById(R.id.adblink_iv);
		closeImage = (ImageView) findViewById(R.id.closed_iv);
		// The advert image is as wide as the screen with a 180:239 ratio; a 720-pixel width gives
		// 720*239/180 = 956 pixels high, truncated.
		android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				AppState.getScreenWidth(), AppState.getScreenWidth() * 239
						/ 180);
		adImage.setLayoutParams(layoutParams);
		apiClient = new ApiClient(this);
	}

	private void startSplash() {
		// First stage: a one-second wait whose 1004 message makes WelcomeHandler post 1011.
		delay = 1000;
		nextWhat = 1011;
		// Success and failure both use 1004, so an interrupted sleep still moves the sequence on.
		runInBackground(1004, 1004);
	}

	/**
	 * 提示断网信息
	 */
	@SuppressWarnings("deprecation")
	private void showNetworkErrorDialog() {
		// The content view is set after show(). Both buttons receive the dialog so they can
		// dismiss it.
		final Dialog dialog = new Dialog(this, R.style.myDialogStyle);
		dialog.show();
		dialog.getWindow().setContentView(R.layout.mydialog_two);
		TextView title = (TextView) dialog.getWindow().findViewById(
				R.id.md_tv0);
		TextView content = (TextView) dialog.getWindow().findViewById(
				R.id.md_tv1);
		TextView close = (TextView) dialog.getWindow().findViewById(
				R.id.md_tv2);
		TextView ok = (TextView) dialog.getWindow().findViewById(R.id.md_tv3);
		title.setText("网络异常！");
		content.setText("您的手机没有连接网络。\n请点击“设置网络”，连接WIFI或者数据。");
		close.setText("退出");
		ok.setText("设置网络");
		close.setOnClickListener(new ExitListener(this, dialog));
		ok.setOnClickListener(new NetworkSettingsListener(this, dialog));
	}

	/**
	 * 在后台线程中执行步骤
	 */
	final void runInBackground(int successWhat, int failWhat) {
		// Each call starts its own thread running WelcomeTaskRunnable, which calls
		// runStep(successWhat) and posts successWhat, or failWhat on an exception, to handler.
		LoadingHelper.beforeRequest(this);
		new Thread(new WelcomeTaskRunnable(this, successWhat, failWhat)).start();
	}

	/**
	 * Runs on the worker thread. Codes other than 1002 and 1004 do nothing, and exceptions
	 * propagate so the runnable can post the failure code.
	 */
	void runStep(int what) throws Exception {
		switch (what) {
		case 1002:
			adInfo = apiClient.getAdvert();
			break;
		case 1004:
			Thread.sleep(delay);
			break;
		default:
			break;
		}
	}

	/**
	 * 首次启动时在主界面之上打开引导页，并记下已启动过
	 */
	void startTutorialOnFirstRun() {
		UserPrefs prefs = new UserPrefs();
		// The tutorial opens only while the stored flag is 0. Saving 1, together with the current
		// first-express value, stops it opening on later launches.
		if (prefs.getFirstFlag(this) == 0) {
			prefs.saveFirstFlags(1, prefs.getFirstExpress(this), this);
			startActivity(new Intent(this, TutorialActivity.class));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
		super.onResume();
		Boolean isNetLinked = LoadingHelper.isNetworkConnected(getApplicationContext());
		// Runs on every resume. With showSplash true the sequence starts again; if AdClickListener
		// set it false before opening the advert page, this resume skips the splash and sets the
		// flag back to true for the next one.
		if (isNetLinked) {
			AppState.setNetworkConnected(true);
			Boolean isShowHeader = AppState.getShowSplash();
			if (isShowHeader) {
				startSplash();
			} else {
				AppState.setShowSplash(true);
			}
		} else {
			showNetworkErrorDialog();
		}
	}

}
