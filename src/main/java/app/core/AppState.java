/*
 * Holds process-wide static state that the screens hand to one another. This covers screen
 * metrics, the navigation widgets, splash and tab flags, pending-result flags and the objects
 * those flags announce. Nothing is saved, so every value is lost when the process ends.
 */
package app.core;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import app.forms.Contact2;
import app.forms.Form2;
import app.model.DefaultAddress;

/**
 * 各界面共享的全局状态
 * 
 */
public class AppState {
	/**
	 * 0 means unset, and getScreenWidth then falls back to the system display width.
	 */
	private static int screenWidth = 0; // 屏幕宽度（未设置时取系统屏幕宽度）
	private static int screenHeight = 0;
	private static RadioGroup radioGroup = null; // 底部导航栏
	private static TabHost tabHost = null;
	/**
	 * Stored as Boolean objects, so a null set here is returned as null.
	 */
	private static Boolean showSplash = true; // 是否显示闪屏
	private static Boolean showTabs = true; // 闪屏结束后是否打开导航栏
	private static Boolean sendScreenNeedsLoad = true; // 发快递界面是否需要首次加载
	private static boolean networkConnected = false; // 网络已连接
	/**
	 * The int flags use 1 to mean pending. Nothing here resets them, so the screen that reads a
	 * flag must set it back.
	 */
	private static int refreshFlag = 0; // 1：扫描结果待填入
	private static int loginChangedFlag = 0; // 1：登录状态改变，订单需刷新
	private static int addressPendingFlag = 0; // 1：已选择地址待填入
	/**
	 * Holds the data that refreshFlag announces.
	 */
	private static Bundle scanResult = null; // 扫描结果
	/**
	 * Holds the address that addressPendingFlag announces.
	 */
	private static Contact2 selectedAddress = null; // 选择的地址
	private static DefaultAddress orderAddress = null;
	private static Form2 userInfo = null; // 用户信息
	private static String orderStatus = null; // 订单状态

	public static int getScreenWidth() {
		if (screenWidth == 0) {
			// Resources.getSystem() needs no context and reports the whole display's width.
			return Resources.getSystem().getDisplayMetrics().widthPixels;
		}
		return screenWidth;
	}

	public static void setScreenWidth(int width) {
		screenWidth = width;
	}

	public static void setScreenHeight(int height) {
		screenHeight = height;
	}

	public static RadioGroup getRadioGroup() {
		return radioGroup;
	}

	public static void setRadioGroup(RadioGroup group) {
		radioGroup = group;
	}

	public static TabHost getTabHost() {
		return tabHost;
	}

	public static void setTabHost(TabHost host) {
		tabHost = host;
	}

	public static Boolean getShowSplash() {
		return showSplash;
	}

	public static void setShowSplash(Boolean show) {
		showSplash = show;
	}

	public static Boolean getShowTabs() {
		return showTabs;
	}

	public static void setShowTabs(Boolean show) {
		showTabs = show;
	}

	public static Boolean getSendScreenNeedsLoad() {
		return sendScreenNeedsLoad;
	}

	public static void setSendScreenNeedsLoad(Boolean value) {
		sendScreenNeedsLoad = value;
	}

	public static void setNetworkConnected(boolean value) {
		networkConnected = value;
	}

	public static int getRefreshFlag() {
		return refreshFlag;
	}

	public static void setRefreshFlag(int flag) {
		refreshFlag = flag;
	}

	public static int getLoginChangedFlag() {
		return loginChangedFlag;
	}

	public static void setLoginChangedFlag(int flag) {
		loginChangedFlag = flag;
	}

	public static int getAddressPendingFlag() {
		return addressPendingFlag;
	}

	public static void setAddressPendingFlag(int flag) {
		addressPendingFlag = flag;
	}

	public static Bundle getScanResult() {
		return scanResult;
	}

	public static void setScanResult(Bundle result) {
		scanResult = result;
	}

	public static Contact2 getSelectedAddress() {
		return selectedAddress;
	}

	public static void setSelectedAddress(Contact2 address) {
		selectedAddress = address;
	}

	public static void setOrderAddress(DefaultAddress address) {
		orderAddress = address;
	}

	public static void setUserInfo(Form2 info) {
		userInfo = info;
	}

	public static void setOrderStatus(String status) {
		orderStatus = status;
	}
}
