/*
 * Runs the main query screen: the user types or scans a tracking number, picks a courier company
 * from a dialog and submits a query. onCreate stores screen metrics and starts services, binds
 * views, starts LoadLogisticsRunnable on a new thread, then attaches click listeners that each
 * receive this activity. Scan results arrive through AppState: the capture screen stores a bundle
 * and sets the refresh flag to 1, and onResume consumes them. saveRecord writes the current
 * number, company, code and remark to ExpressDao, the same store the history screen lists with
 * findAll. Back never closes directly; it opens an exit confirmation dialog.
 */
package com.selravel.checkexpress.courier;

import app.adapter.CompanyListAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiClient2;

import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.selravel.checkexpress.R;
import com.selravel.checkexpress.myactivity.BasicActivity;
import com.selravel.checkexpress.myservice.PositioningService;

import app.core.AppState;
import app.db.ExpressDao;
import app.model.Catalog;
import app.model.Item;
import app.util.DeviceInfoHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * ===============================================
 * 快递查询界面
 * ===============================================
 */
public class CheckWuliuActivity extends BasicActivity {
	// 界面控件
	private ImageView historyButton; // 查快递历史记录
	private ImageView scanButton; // 扫描单号
	private ImageView goButton;
	/**
	 * Package-private fields let listener, handler and runnable classes in this package read and
	 * write the query state.
	 */
	EditText expressNumberInput; // 输入快递号码
	TextView expressNameText; // 选择快递公司
	private TextView checkButton; // 确定查询

	// 网络
	ApiClient2 orderApi;

	// 物流
	List<Item> companyList;
	
	// 快递公司列表
	Catalog companyCatalog; 
	// 运单数据
	String trackingNumber = ""; // 运单号
	/**
	 * These start as empty strings and are what saveRecord persists, together with trackingNumber.
	 */
	String expressCode = ""; // 快递代码
	String companyName = ""; // 快递名称
	String remark = ""; // 备注
	int promptCount = 0;
	String trackingUrl = ""; // 物流查询网址
	Boolean companiesLoaded = false;
	
	// 数据库操作对象
	private ExpressDao traceStore = null;

	// 消息handler
	@SuppressLint("HandlerLeak")
	Handler handler = new ResultHandler(this);

	// 自定义对话框
	Dialog companyDialog = null;
	
//============================================================
//
//	onCreate
//
//	设置ContentView，初始化SDK，初始化View，开启子线程，设置事件监听器
//
//============================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置ContentView
		setContentView(R.layout.activity_cheak_wuliu);
		// 初始化SDK
		initSdk();
		// 初始化View
		initViews();
		// 开启子线程
		startBackgroundTask();
		// 设置监听器
		setListeners();
	}

//============================================================
//
//	开启子线程
//
//============================================================
	private void startBackgroundTask() {
		// The thread starts before the listeners are set, and nothing here waits for it, so clicks
		// can be handled while it is still running.
		Thread thread = new Thread(new LoadLogisticsRunnable(this));
		thread.start();
	}

	/**
	 * ===============================================
	 * 初始化view
	 * ===============================================
	 */
	private void initViews() {
		historyButton = (ImageView) findViewById(R.id.right);
		scanButton = (ImageView) findViewById(R.id.iv_saomiao);
		goButton = (ImageView) findViewById(R.id.go);
		expressNumberInput = (EditText) findViewById(R.id.et_sid);
		expressNameText = (TextView) findViewById(R.id.tv_express);
		checkButton = (TextView) findViewById(R.id.tv_check);
	}

	/**
	 * ===============================================
	 * 事件
	 * ===============================================
	 */
	private void setListeners(){
		historyButton.setOnClickListener(new OpenHistoryClickListener(this));
		
		scanButton.setOnClickListener(new OpenScanClickListener(this));
		
		expressNameText.setOnClickListener(new ListReloadClickListener(this));
		
		goButton.setOnClickListener(new ListRetryClickListener(this));
		
		checkButton.setOnClickListener(new TrackQueryClickListener(this));
	}

	/**
	 * ===============================================
	 * 快递公司选择dialog
	 * ===============================================
	 */
	public void showCompanyDialog(){
		// Each call builds a new Dialog and stores it in companyDialog, replacing any earlier
		// reference.
		companyDialog = new Dialog(this,R.style.myDialogStyle);

		companyDialog.show();
        // The layout is set on the dialog's window after show(), and all views below are looked up
        // through that window, not the activity.
        companyDialog.getWindow().setContentView(R.layout.mydialog_list);
		
        TextView titleText = (TextView) companyDialog.getWindow().findViewById(R.id.md_tv0);
        TextView closeText = (TextView) companyDialog.getWindow().findViewById(R.id.md_tv2);
        ListView companyListView = (ListView) companyDialog.getWindow().findViewById(R.id.md_lv);
        
        // The adapter shows companyList as it stands when the dialog opens.
        companyListView.setAdapter(new CompanyListAdapter(this,companyList));
        titleText.setText("请选择快递物流");
        closeText.setOnClickListener(new SelectorCancelClickListener(this));
        companyListView.setOnItemClickListener(new CompanyItemClickListener(this));
	}

//============================================================
//
//	保存运单信息至／更新运单
//
//	获取当前系统时间，检查运单号是否已经存在，如果存在则更新运单
//
//============================================================
	final void saveRecord() {
		
		// 获取当前系统时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Local time with second precision, in the order year-month-day hour:minute:second.
		String currentDate = sdf.format(new Date(System.currentTimeMillis()));
		
		traceStore = new ExpressDao(this);
		
		// 检查运单号是否存在
		traceStore.findByPostIdAndName(trackingNumber, companyName);

		// 存在---更新
		// 不存在---添加
		if (traceStore.findByPostIdAndName(trackingNumber, companyName) != null) {
			traceStore.updateExpress(trackingNumber, companyName, expressCode, remark, currentDate);
		} else {
			traceStore.saveExpress(trackingNumber, companyName, expressCode, remark, currentDate);
		}

	}

//============================================================
//
//	init推送、反馈、升级SDK
//
//============================================================
	private void initSdk() {
		DeviceInfoHelper infoHelper = new DeviceInfoHelper();
		// Screen size is kept in AppState so other code can read it without a Context.
		AppState.setScreenWidth(infoHelper.getScreenWidth(this));
		AppState.setScreenHeight(infoHelper.getScreenHeight(this));
		// PositioningService is started here, on every creation of this screen.
		startService(new Intent(this, PositioningService.class));
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		new FeedbackAgent(this).c();
		UmengUpdateAgent.c(false);
		UmengUpdateAgent.c(this);
	}

	/**
	 * ===============================================
	 * 退出程序
	 * ===============================================
	 */
	private void showExitDialog(){
		// A new dialog is built on every back press; the confirm and cancel listeners each receive
		// it so they can act on it.
		Dialog exitDialog = new Dialog(this, R.style.myDialogStyle);
		exitDialog.show();
		exitDialog.getWindow().setContentView(R.layout.mydialog_two);
		TextView exitTitleText = (TextView)exitDialog.getWindow().findViewById(R.id.md_tv0);
		TextView exitContentText = (TextView)exitDialog.getWindow().findViewById(R.id.md_tv1);
		TextView exitConfirmText = (TextView) exitDialog.getWindow().findViewById(R.id.md_tv2);
        TextView exitCancelText = (TextView) exitDialog.getWindow().findViewById(R.id.md_tv3);
        
        exitTitleText.setText("退出 快递 ？");
        exitContentText.setText("\n下次发快递和查快递记得告诉我哟！");
        exitConfirmText.setText("确定");
        exitCancelText.setText("取消");
        exitConfirmText.setOnClickListener(new ExitConfirmClickListener(this, exitDialog));
        exitCancelText.setOnClickListener(new DialogDismissListener(this, exitDialog));
        
	}
	
//============================================================
//
//	onResume
//
//	读取扫码结果，填入运单号。
//
//============================================================
	@Override
	public void onResume() {
		super.onResume();
		//刷新
		if (AppState.getRefreshFlag() == 1){
			AppState.setRefreshFlag(0);
			Bundle bundle = AppState.getScanResult();
			// Written as "".equals(...) so a missing "result" key does not throw here; an empty
			// string asks the user to scan again.
			if ("".equals(bundle.getString("result"))) {
				Toast.makeText(getApplicationContext(), "请重新扫码...", Toast.LENGTH_LONG).show();
			} else {
				trackingNumber = bundle.getString("result");
				expressNumberInput.setText(trackingNumber);
			}
		}
	}

	/**
	 * ===============================================
	 * 退出程序
	 * ===============================================
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// The back key is always consumed here; whether the app actually exits is left to the
		// confirm listener.
		if(keyCode == event.KEYCODE_BACK){
			showExitDialog();
			flag = true;
		}else{
			flag = super.onKeyDown(keyCode,event);
		}
		return flag;
	}
	
}
