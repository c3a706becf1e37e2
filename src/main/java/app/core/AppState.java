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
	private static int screenWidth = 0; // 屏幕宽度（未设置时取系统屏幕宽度）
	private static int screenHeight = 0;
	private static RadioGroup radioGroup = null; // 底部导航栏
	private static TabHost tabHost = null;
	private static Boolean showHeader = true; // 是否显示闪屏
	private static Boolean showTabs = true; // 闪屏结束后是否打开导航栏
	private static Boolean visible = true; // 发快递界面是否需要首次加载
	private static boolean enabled = false; // 网络已连接
	private static int currentTab = 0; // 1：扫描结果待填入
	private static int pageIndex = 0; // 1：登录状态改变，订单需刷新
	private static int itemCount = 0; // 1：已选择地址待填入
	private static Bundle savedState = null; // 扫描结果
	private static Contact2 cityData = null; // 选择的地址
	private static DefaultAddress orderData = null;
	private static Form2 userInfo = null; // 用户信息
	private static String token = null; // 订单状态

	public static int getScreenWidth() {
		if (screenWidth == 0) {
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

	public static Boolean getShowHeader() {
		return showHeader;
	}

	public static void setShowHeader(Boolean show) {
		showHeader = show;
	}

	public static Boolean getShowTabs() {
		return showTabs;
	}

	public static void setShowTabs(Boolean show) {
		showTabs = show;
	}

	public static Boolean getVisible() {
		return visible;
	}

	public static void setVisible(Boolean value) {
		visible = value;
	}

	public static void setEnabled(boolean value) {
		enabled = value;
	}

	public static int getCurrentTab() {
		return currentTab;
	}

	public static void setCurrentTab(int tab) {
		currentTab = tab;
	}

	public static int getPageIndex() {
		return pageIndex;
	}

	public static void setPageIndex(int index) {
		pageIndex = index;
	}

	public static int getItemCount() {
		return itemCount;
	}

	public static void setItemCount(int count) {
		itemCount = count;
	}

	public static Bundle getSavedState() {
		return savedState;
	}

	public static void setSavedState(Bundle state) {
		savedState = state;
	}

	public static Contact2 getCityData() {
		return cityData;
	}

	public static void setCityData(Contact2 contact) {
		cityData = contact;
	}

	public static void setOrderData(DefaultAddress label) {
		orderData = label;
	}

	public static void setUserInfo(Form2 info) {
		userInfo = info;
	}

	public static void setToken(String status) {
		token = status;
	}
}
