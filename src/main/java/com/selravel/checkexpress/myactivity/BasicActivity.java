/*
 * Base activity that shows short toasts; the three error helpers each pass one fixed message
 * through showMessage, so subclasses report load, network and server failures the same way.
 */
package com.selravel.checkexpress.myactivity;

import android.app.Activity;
import android.widget.Toast;

/**
 * 各界面的基类：统一的提示信息
 * 
 */
public class BasicActivity extends Activity {

	/**
	 * 显示提示信息
	 */
	public void showMessage(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 没有获取到数据
	 */
	public void showLoadError() {
		showMessage("数据加载失败，请重试！");
	}

	/**
	 * 请求异常（网络错误）
	 */
	public void showNetworkError() {
		showMessage("网络异常，请检查网络！");
	}

	/**
	 * 服务器返回异常
	 */
	public void showServerError() {
		showMessage("服务器异常，请重试！");
	}
}
