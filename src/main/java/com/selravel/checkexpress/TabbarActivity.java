/*
 * Bottom navigation host that embeds four child activities in a TabHost backed by a
 * LocalActivityManager. Switching happens through a RadioGroup whose TabChangeListener selects
 * tabs by the tags registered here. Each lifecycle callback is forwarded to the manager so the
 * embedded activities pause, resume, stop and are destroyed together with this one. The TabHost
 * and RadioGroup are also stored in AppState.
 */
package com.selravel.checkexpress;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import app.core.AppState;

import com.selravel.checkexpress.account.PersonalCenterActivity;
import com.selravel.checkexpress.courier.CheckWuliuActivity;
import com.selravel.checkexpress.courier.OrderFormActivity;
import com.selravel.checkexpress.courier.SendExpressActivity;
import com.selravel.checkexpress.myactivity.BasicActivity;

/**
 * 底部导航栏
 * 
 */
public class TabbarActivity extends BasicActivity {
	/**
	 * Package-visible so TabChangeListener can switch tabs; it is null until initTabs runs.
	 */
	TabHost tabHost;
	private RadioGroup radioGroup;
	/**
	 * Created during field initialisation, before onCreate, but only attached to the RadioGroup
	 * inside initTabs.
	 */
	private RadioGroup.OnCheckedChangeListener checkedListener = new TabChangeListener(
			this);
	private LocalActivityManager localActivityManager = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabbar);
		initTabs(savedInstanceState);
	}

	/**
	 * 初始化保存的选项卡
	 * 
	 * @param savedInstanceState
	 */
	@SuppressWarnings("deprecation")
	private void initTabs(Bundle savedInstanceState) {
		tabHost = (TabHost) findViewById(R.id.th);
		// singleMode true keeps only one embedded activity resumed at a time, and dispatchCreate
		// hands the saved state to the manager before tabHost.setup receives it.
		localActivityManager = new LocalActivityManager(TabbarActivity.this,
				true);
		localActivityManager.dispatchCreate(savedInstanceState);
		tabHost.setup(localActivityManager);
		// Tabs are added in this order, so 'check' is the first tab and the one TabHost shows
		// initially.
		TabHost.TabSpec tab0 = tabHost.newTabSpec("check").setIndicator("check")
				.setContent(new Intent(this, CheckWuliuActivity.class));
		tabHost.addTab(tab0);

		TabHost.TabSpec tab1 = tabHost.newTabSpec("send").setIndicator("send")
				.setContent(new Intent(this, SendExpressActivity.class));
		tabHost.addTab(tab1);

		TabHost.TabSpec tab2 = tabHost.newTabSpec("order").setIndicator("order")
				.setContent(new Intent(this, OrderFormActivity.class));
		tabHost.addTab(tab2);

		TabHost.TabSpec tab3 = tabHost.newTabSpec("me").setIndicator("me")
				.setContent(new Intent(this, PersonalCenterActivity.class));
		tabHost.addTab(tab3);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(checkedListener);
		// The bar spans the screen width with a 360:57 ratio; a 720-pixel-wide screen gives
		// 720*57/360 = 114 pixels high, with integer division truncating.
		android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
				AppState.getScreenWidth()
				, AppState.getScreenWidth()*57/360);
		radioGroup.setLayoutParams(layoutParams);
		// Stored in AppState so code outside this activity can reach the same RadioGroup and
		// TabHost instances.
		AppState.setRadioGroup(radioGroup);
		AppState.setTabHost(tabHost);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPause() {
		super.onPause();
		// isFinishing tells the manager whether this pause comes before the activity is finished.
		localActivityManager.dispatchPause(isFinishing());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
		super.onResume();
		localActivityManager.dispatchResume();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onStop() {
		super.onStop();
		localActivityManager.dispatchStop();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		localActivityManager.dispatchDestroy(isFinishing());
	}
}
