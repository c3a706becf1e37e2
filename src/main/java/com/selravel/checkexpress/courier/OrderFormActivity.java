/*
 * Shows the user's order list, page by page, for order type 3. startLoad shows a progress
 * indicator, hides the empty and not-logged-in views, and runs OrderFormLoadRunnable on a new
 * thread with the load mode. fetchOrders does the request: modes 1002 and 1011 restart at page 1
 * into pageResult, and 1003 fetches the following page into nextPageResult. Loads start at
 * creation, on resume when AppState's login-changed or refresh flag is 1, and through
 * OrderFormRefreshListener. Back switches the host tab to "check" instead of closing.
 */
package com.selravel.checkexpress.courier;

import app.adapter.OrderListAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ApiClient2;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.myview.XListView;

import app.core.AppState;
import app.core.OrderApiConfig;
import app.forms.Chunk;
import app.forms.Section;
import app.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class OrderFormActivity extends Activity {
	// 控件
	RelativeLayout noOrderView;	// 无订单时显示的view
	/**
	 * Package-private fields give the same-package runnable and OrderFormHandler access to the
	 * views and results.
	 */
	LinearLayout unloginLayout;	// 未登陆时显示
	private TextView loginText; // 登陆
	LinearLayout progressLayout;
	ProgressBar progressBar;
	
	XListView orderList;
	
	// 订单
	List<Chunk> orders ; // 当前其所有页码下的order信息
	Section pageResult;	// 完整当前页码下的订单信息
	/**
	 * nextPageResult holds only the latest page fetched with mode 1003; pageResult keeps the
	 * page-1 result.
	 */
	Section nextPageResult; // 页码加1后的订单信息
	OrderListAdapter orderAdapter;
	
	private ApiClient2 orderApi;
	
	// 个人信息
	private String accessToken = null;
	
	// 登陆信息
	private UserPrefs tokenStore = null;
	
	/**
	 * Number of the last page fetched, starting at 1.
	 */
	private int pageNumber = 1;
	/**
	 * Used in both the request URL and the adapter.
	 */
	private int orderType = 3;
	// 是否已加载到最后一页
	Boolean lastPage = true;

	// 消息handler
    @SuppressLint("HandlerLeak")
	Handler handler = new OrderFormHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderform);
		initViews();
		// 加载订单列表
		startLoad(1002,1001);
		setListeners();
	}

	/**
	 * ===============================================
	 * 初始化view
	 *
	 * ===============================================
	 */
    private void initViews(){
		progressLayout = (LinearLayout) findViewById(R.id.progress);
		orderList = (XListView) findViewById(R.id.list);
		noOrderView = (RelativeLayout) findViewById(R.id.no_orderDetails);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		unloginLayout = (LinearLayout) findViewById(R.id.unlogin_bg);
        loginText = (TextView) findViewById(R.id.tv_login);
		orderList.setColumnNumberV(1);
		orderList.initColumns();
		// Pull-up loading starts disabled, matching lastPage starting as true.
		orderList.setPullLoadEnable(false);
		
		// 网络连接
		orderApi = new ApiClient2(this);
        tokenStore = new UserPrefs();

        // 没有订单时提示显示
		progressLayout.setVisibility(View.GONE);
		noOrderView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		unloginLayout.setVisibility(View.GONE);
		
		// The adapter is created once, over this list object.
		orders =new ArrayList<Chunk>();
        orderAdapter = new OrderListAdapter(this, orders, orderType);
        orderList.setAdapter(orderAdapter);
	}
	
	/**
	 * ===============================================
	 * 加载数据
	 * ===============================================
	 */
	final void startLoad(int loadMode , int errorMode){
		// loadmode确定加载时是显示progressLayout还是progressbar
		if(loadMode == 1002){
			// Mode 1002 shows the full-screen layout; 1011, 1003 and any other value show the bar.
			progressLayout.setVisibility(View.VISIBLE);
		}else{
			progressBar.setVisibility(View.VISIBLE);
		}
		
		// Both status views are cleared before each load, so neither stays visible while new data
		// is fetched.
		unloginLayout.setVisibility(View.GONE);
		noOrderView.setVisibility(View.GONE);
		
		// 开启异步线程加载数据
		new Thread(new OrderFormLoadRunnable(this, loadMode)).start();	// 加载订单列表
	}

	/**
	 * ===============================================
	 * 获取订单列表
	 * ===============================================
	 */
	protected void fetchOrders(int loadMode) throws Exception {
		
		// The token is read on every fetch, so a login change is picked up by the next request.
		accessToken = tokenStore.getAccessToken(this);
		switch (loadMode){
		case 1002:// 初次加载
		case 1011:
			// A refresh always restarts paging: after pages 1 and 2 (pageNumber 2), mode 1011 sets
			// pageNumber to 1 and asks for page 1.
			pageNumber = 1;
			String myUrl = OrderApiConfig.uOrderListV2Url
					+ "/access_token/" + accessToken
					+ "/type/" + orderType
					+ "/page/" + pageNumber;
			pageResult = orderApi.getOrderList(myUrl,this);
			break;

		case 1003:	//加载更多
			// Advanced once the request returns, so a failed one is asked for again. After page 1,
			// mode 1003 asks for page 2 and stores it in nextPageResult, leaving pageResult untouched.
			String myUrl2 = OrderApiConfig.uOrderListV2Url
					+ "/access_token/" + accessToken
					+ "/type/" + orderType
					+ "/page/" + (pageNumber + 1);
			nextPageResult = orderApi.getOrderList(myUrl2,this);
			pageNumber = pageNumber + 1;
		}

	}
	
	/**
	 * ===============================================
	 * 监听器事件
	 * ===============================================
	 */
	private void setListeners(){
		orderList.setXListViewListener(new OrderFormRefreshListener(this));
        loginText.setOnClickListener(new OrderFormLoginListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// The two flags are checked separately, so when both are 1 two loads start, 1002 and then
		// 1011.
		if(AppState.getLoginChangedFlag() == 1){
			AppState.setLoginChangedFlag(0);
			startLoad(1002,1001);
		}

		//刷新
		if (AppState.getRefreshFlag() == 1){
			AppState.setRefreshFlag(0);
			startLoad(1011, 1001);// 刷新界面
		}
	}
	// 返回首页
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;
		if(keyCode == event.KEYCODE_BACK){
			// Back is consumed and never finishes this activity; it checks the radio_nine button
			// and switches the tab host to the "check" tab.
			AppState.getRadioGroup().check(R.id.radio_nine);
			AppState.getTabHost().setCurrentTabByTag("check");
			flag=true;
		}else{
			flag=super.onKeyDown(keyCode,event);
		}
		return flag;
	}
}
