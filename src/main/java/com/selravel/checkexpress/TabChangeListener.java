/*
 * Maps each bottom radio button to a TabHost tag in TabbarActivity and logs a tab_click event for
 * the switch. The four tags must match the ones registered in TabbarActivity.initTabs, or
 * setCurrentTabByTag finds no tab.
 */
package com.selravel.checkexpress;

import android.widget.RadioGroup;

import analytics.EventTracker;

/**
 * 选项卡切换事件监听器
 * 
 */
class TabChangeListener implements RadioGroup.OnCheckedChangeListener {
	final TabbarActivity activity;

	TabChangeListener(TabbarActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id, including -1 when the group is cleared, changes no tab and logs
		// nothing.
		switch (checkedId) {
		case R.id.radio_nine:
			activity.tabHost.setCurrentTabByTag("check");
			EventTracker
					.trackEvent(activity, "tab_click", "首页");
			break;
		case R.id.radio_value:
			activity.tabHost.setCurrentTabByTag("send");
			EventTracker
					.trackEvent(activity, "tab_click", "订单");
			break;
		case R.id.radio_worth:
			activity.tabHost.setCurrentTabByTag("order");
			EventTracker
					.trackEvent(activity, "tab_click", "消息");
			break;
		case R.id.radio_me:
			activity.tabHost.setCurrentTabByTag("me");
			EventTracker
					.trackEvent(activity, "tab_click", "我的");
			break;
		}
	}
}
