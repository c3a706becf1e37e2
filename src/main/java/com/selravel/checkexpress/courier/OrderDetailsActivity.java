/*
 * Shows one order's details, loaded from the order API in the background. readIntent takes the
 * order ID and copies the "orderFrom" extra into AppState's refresh flag, which OrderFormActivity
 * checks on resume to refresh its list. Each onResume calls startLoad, alternating between modes
 * 1002 (full-screen progress) and 1011 (small bar); startLoad starts an OrderDetailsLoadThread
 * that receives the activity and both modes. fetchOrder builds the request URL and stores the
 * result in orderDetail. Package-private fields let that thread and OrderDetailsHandler, both in
 * this package, reach the views and data.
 */
package com.selravel.checkexpress.courier;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ApiClient2;
import app.api.ImageLoader;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.myactivity.BasicActivity;

import app.core.AppState;
import app.core.OrderApiConfig;
import app.model.Envelope;
import app.model.Report;
import app.util.UserPrefs;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BasicActivity {
	// 控件
	// 加载
	LinearLayout progressLayout;
	ProgressBar progressBar;
	private ImageView backButton;
	private TextView rightButton;
	TextView statusText; // 订单状态
	// 联系方式
	LinearLayout startLayout; // 联系网点
	LinearLayout addressLayout; // 地址信息
	TextView nameNumberText; // 姓名、电话号码
	TextView addressText; // 地址
	// 订单操作
	LinearLayout actionLayout; // 操作信息
	TextView action1Text; // 操作信息1
	TextView action2Text; // 操作信息2
	// 时效预定信息
	LinearLayout markLayout; // 时效、备注信息
	TextView markText; // 时效、备注
	LinearLayout timeLayout; // 预约时间
	TextView time1Text; // 预约时间
	TextView time2Text; // 预约时间
	// 物流信息
	RelativeLayout courierLayout; // 物流信息
	ImageView courierHead; // 物流人员头像
	ImageView phoneButton; // 物流联系电话
	TextView courierName; // 物流人员姓名
    TextView quantityText; // 完成快递单量
    RatingBar scoreBar; // 物流人员评分
    /**
     * Assigned by fetchOrder and null before the first fetch.
     */
    Envelope orderDetail; // 订单信息
    
    Report courierInfo; // 物流信息

	// 信息处理
	private String accessToken;

	// 网络
	private ApiClient2 orderApi;
	
	// 登陆信息
	private UserPrefs tokenStore = null;
	
	// 订单ID
	private String orderId;
    
	ImageLoader imageLoader = null;
    
	// 加载状态，交替使用两种加载方式
	private int loadState = 0;

	// 消息handler
    @SuppressLint("HandlerLeak")
	Handler handler = new OrderDetailsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		
		// 读取传进来的订单ID
		readIntent();
		// readIntent runs before any load so orderId is set. setListeners needs the buttons that
		// initViews binds, and no load starts here; the first load comes from onResume, which
		// always follows onCreate.
		initViews();
		setListeners();
	}

	/**
	 * ===============================================
	 * 加载数据
	 * ===============================================
	 */
	final void startLoad(int loadMode , int errorMode){
		// loadmode确定加载时是显示progressLayout还是progressbar
		if(loadMode == 1002){
			// Mode 1002 shows the full-screen layout; any other value, including 1011, shows the
			// bar. startLoad only shows an indicator and hides none.
			progressLayout.setVisibility(View.VISIBLE);
		}else{
			progressBar.setVisibility(View.VISIBLE);
		}

		new OrderDetailsLoadThread(this,loadMode, errorMode).start();	// 加载订单详情
	}

	/**
	 * ===============================================
	 * 获取用户订单信息
	 * ===============================================
	 */
	protected void fetchOrder(int loadMode) throws Exception {
		
		// The token is read on every fetch, so a login change between loads is picked up.
		accessToken = tokenStore.getAccessToken(getApplicationContext());
		
		// Modes 1002 and 1011 send the same request; any other mode leaves orderDetail unchanged.
		// For token "t1" and order "42" the URL ends with "/access_token/t1/order_id/42".
		switch(loadMode){
		
		case 1002:
		case 1011:
			String myUrl = OrderApiConfig.orderInfoApiV2Url
					+ "/access_token/" + accessToken
					+ "/order_id/" + orderId;
			// Any exception from the request propagates out of fetchOrder to its caller, and
			// orderDetail then keeps its previous value.
			orderDetail = orderApi.getOrderDetail(myUrl,this);
			break;
		}
	}

	/**
	 * ===============================================
	 * 设置监听器
	 * ===============================================
	 */
	private void setListeners(){
		backButton.setOnClickListener(new OrderDetailsCloseListener(this));
		
		phoneButton.setOnClickListener(new OrderDetailsCallListener(this));
		rightButton.setOnClickListener(new OrderDetailsRefreshListener(this));
	}
	
	/**
	 * ===============================================
	 * 读取Intent传过来的数据
	 * ===============================================
	 */
	private void readIntent(){
		Intent intent = getIntent();
		orderId = intent.getStringExtra("order_id");
		// The extra defaults to 0 when absent, so opening without it clears a pending refresh for
		// the order list.
		AppState.setRefreshFlag(intent.getIntExtra("orderFrom", 0));

	}

	/**
	 * ===============================================
	 * 初始化view
	 *
	 * ===============================================
	 */
    private void initViews(){
    	progressLayout = (LinearLayout) findViewById(R.id.progress);
    	progressBar = (ProgressBar) findViewById(R.id.progress2);
    	
    	backButton =(ImageView) findViewById(R.id.left);
    	rightButton = (TextView) findViewById(R.id.right);
		statusText = (TextView) findViewById(R.id.status); // 订单状态
		startLayout = (LinearLayout) findViewById(R.id.ll_start);
		// Every detail section starts hidden; only the top-right button is made visible.
		startLayout.setVisibility(View.GONE);
        nameNumberText = (TextView)findViewById(R.id.tv_name_number); // 姓名、电话号码
        addressLayout = (LinearLayout) findViewById(R.id.ll_adress);
        addressText = (TextView) findViewById(R.id.adress); // 地址
        actionLayout = (LinearLayout)findViewById(R.id.ll_action);
        action1Text = (TextView)findViewById(R.id.tv_action1); // 操作信息1
        action2Text = (TextView)findViewById(R.id.tv_action2); // 操作信息2
        markLayout = (LinearLayout)findViewById(R.id.ll_mark);
        markText = (TextView)findViewById(R.id.tv_mark); // 时效、备注
        timeLayout = (LinearLayout)findViewById(R.id.ll_time);
        time1Text = (TextView)findViewById(R.id.time1); // 预约时间
        time2Text = (TextView)findViewById(R.id.time2); // 预约时间
        courierLayout = (RelativeLayout)findViewById(R.id.rl2);
        courierHead = (ImageView)findViewById(R.id.iv_cour_head); // 物流人员头像
        phoneButton = (ImageView)findViewById(R.id.phone); // 物流联系电话
        courierName = (TextView)findViewById(R.id.name); // 物流人员姓名
        quantityText = (TextView)findViewById(R.id.quantity); // 完成快递单量
        scoreBar = (RatingBar)findViewById(R.id.score); // 物流人员评分
        
        addressLayout.setVisibility(View.GONE);
        actionLayout.setVisibility(View.GONE);
        markLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        courierLayout.setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);

		// imageLoader, orderApi and tokenStore are created here, so fetchOrder depends on
		// initViews having run first.
		imageLoader = new ImageLoader(this);
		
		// 网络连接
		orderApi = new ApiClient2(this);
		
        tokenStore = new UserPrefs();
	}

	/**
	 * ===============================================
	 * 每次显示时加载订单详情
	 * ===============================================
	 */
	@Override
	public void onResume() {
		super.onResume();

		// The two modes alternate: the first resume sees loadState 0, loads with 1002 and sets 1;
		// the next loads with 1011 and sets 0; the third uses 1002 again. Every shown call passes
		// errorMode 1001.
		if(loadState == 1){
			startLoad(1011,1001);
			loadState = 0;
		}else{
			startLoad(1002,1001);
			loadState = 1;
		}
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
}
