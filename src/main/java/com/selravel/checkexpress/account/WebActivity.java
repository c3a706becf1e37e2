/*
 * Shows the page named by the "url" extra in a MyWebView with JavaScript enabled. It adds back,
 * forward and close buttons, and hands downloads and page events to separate listener classes.
 * onCreate binds the views before reading the extra and loading it. The hardware back key walks
 * the WebView history before it leaves the screen. launchApp opens another installed app by
 * package name, with a message when it is missing.
 */
package com.selravel.checkexpress.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.core.CommonUtils;
import app.util.UserPrefs;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.myactivity.BasicActivity;
import com.selravel.checkexpress.myview.MyWebView;

/**
 * 使用WebView的页面
 */
public class WebActivity extends BasicActivity {
	MyWebView webView = null; 	// 自定义WebView
	private RelativeLayout topBarLayout = null; 	// 顶部任务条布局
	private LinearLayout bottomBarLayout = null; 	// 底部任务条布局
	private String url = null; 	// 网页资源地址
	ProgressBar progressBar = null; 	// 进度条
	private ImageView backButton = null; 	// 后退按钮
	private ImageView forwardButton = null;
	private ImageView closeButton = null;
	String appKey = "YOUR_APP_KEY"; // 键值

	private String pendingUrl = null;
	private UserPrefs sessionStore = new UserPrefs(); 	// 会话信息存取类对象

	/**
	 **************************** Activity Life Cycle ***************************************
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initViews();
		// Must run after initViews and before loadUrl, which passes the stored url straight to the
		// WebView.
		readUrlExtra();
		loadUrl();
		setListeners();
	}

	// 设置监听
	private void setListeners() {
		backButton.setOnClickListener(new WebBackClickListener(this));
		forwardButton.setOnClickListener(new WebForwardClickListener(this));
		closeButton.setOnClickListener(new WebCloseClickListener(this));
		webView.setDownloadListener(new WebDownloadListener(this));
		webView.setWebViewClient(new WebPageViewClient(this));
	}

	// 载入
	private void loadUrl() {
		// 打开js支持
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 载入地址
		webView.loadUrl(url);
	}

	// 读取传入参数
	private void readUrlExtra() {
		Intent intent = this.getIntent();
		url = intent.getStringExtra("url");
	}

	// 初始化视图
	private void initViews() {
		webView = (MyWebView) findViewById(R.id.wv);
		topBarLayout = (RelativeLayout) findViewById(R.id.rl0);
		bottomBarLayout = (LinearLayout) findViewById(R.id.ll0);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		backButton = (ImageView) findViewById(R.id.iv0);
		forwardButton = (ImageView) findViewById(R.id.iv1);
		closeButton = (ImageView) findViewById(R.id.iv4);
	}

	/**
	 **************************** Private Methods **************************************
	 */

	// 启动App
	final void launchApp(String packageName, String appName) {
		// Installation is checked first so the user gets a specific message. Any exception from
		// getting or starting the launch intent is caught and shown as a check-installation
		// message.
		Boolean isInstall = CommonUtils.isAppInstalled(this, packageName);
		if (!isInstall) {
			showMessage(appName + "未安装！");
		} else {
			try {
				Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
				startActivity(intent);
			} catch (Exception e) {
				showMessage("请检查" + appName + "是否安装！");
			}
		}
	}
	
	/**
	 **************************** System Methods **************************************
	 */

	// 截获按键返回上一页，不退出当前Activity
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back with history goes back one page and reports the key as handled. Back with no
		// history, or any other key, goes to the base class, so the screen is left only once
		// history is used up.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
