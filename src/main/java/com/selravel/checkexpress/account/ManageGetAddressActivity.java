/*
 * Lists the user's saved addresses and lets the user add, edit, delete or change the default flag
 * on one. Every server call goes through requestAsync, which starts a worker thread running
 * AddressRequestTask with a request code. requestByCode, run on that thread, reads the shared
 * fields dialogType, bindState, listId, attr and requestParams and writes addressResult or
 * apiResult. Those fields must therefore be set before a request starts. The two dialogs set
 * dialogType and bindState, and onResume reloads the list each time the screen returns to the
 * foreground.
 */
package com.selravel.checkexpress.account;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.myactivity.BasicActivity;
import com.selravel.checkexpress.myview.XListView;

import adapter.AddressAdapter;
import app.api.ApiClient;
import app.core.ApiConfig;
import app.core.AppState;
import app.core.LoadingHelper;
import app.forms.Contact2;
import app.forms.Group2;
import app.forms.Widget;
import app.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class ManageGetAddressActivity extends BasicActivity{

	private ImageView backButton = null;
	private TextView addButton = null;
	
	XListView addressListView = null;
	
	/**
	 * Response of request code 1002, written on the worker thread by requestByCode.
	 */
	Group2 addressResult = null;

	private ApiClient apiClient = null;
	private UserPrefs tokenHelper = null;
	
	ProgressBar progressBar = null;
	
	AddressAdapter addressAdapter = null;
	
	/**
	 * address operation result
	 */
	Widget apiResult = null;

	/**
	 * Add Or Edit Address Params
	 */
	List<NameValuePair> requestParams = null;
		
	/**
	 * dialog type flag
	 * (add_flag or edit_flag)
	 */
	int dialogType = 0;
	
	/**
	 * delete or edit address flag
	 * (finish dialog flag)
	 */
	int bindState = 0;
	/**
	 * Set Address attribute(default)
	 */
	String attr = null;
	/**
	 * address id
	 */
	String listId = null;
	
	/**
	 * address items
	 * 地址列表
	 */
	List<Contact2> addressList = null;
	List<Contact2> defaultAddressList = null;
	
	/**
	 * action flag
	 */
	int actFlag = 0;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new AddressHandler(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_get_address);
		// initViews must run before bindListeners, because the listeners are attached to views it
		// looks up; in the other order the setOn... calls would hit null fields.
		loadExtras();
		initViews();
		bindListeners();
	}
	
	
	/**
	 * get launch params
	 */
	private void loadExtras() {

		// A missing extra yields 0, so only callers that pass actFlag 1 set the global refresh
		// flag.
		actFlag = getIntent().getIntExtra("actFlag", 0);
		if(actFlag == 1)AppState.setRefreshFlag(1);
	}
	
	/**
	 * 绑定事件
	 */
	private void bindListeners() {

		backButton.setOnClickListener(new CloseAddressListener(this));  //返回
		
		addButton.setOnClickListener(new AddAddressClickListener(this));  //添加
		
		addressListView.setXListViewListener(new AddressListLoadListener(this));

		addressListView.setOnItemClickListener(new AddressItemClickListener(this));
		
	}
	
	/**
	 * 初始化Views
	 */
	private void initViews() {

		// Runs each time the activity is created, before any request is made.
		AppState.setAddressPendingFlag(1);
		
		backButton = (ImageView) findViewById(R.id.left);
		addButton = (TextView) findViewById(R.id.right);
		
		addressListView = (XListView) findViewById(R.id.lv);
		// The list has one column and no pull-to-load-more, so the list listener set in
		// bindListeners is the only way to reload besides onResume.
		addressListView.setColumnNumberV(1);
		addressListView.initColumns();
		addressListView.setPullLoadEnable(false);
		
		progressBar = (ProgressBar) findViewById(R.id.pb);
		
		apiClient = new ApiClient(this);
		tokenHelper = new UserPrefs();
		
		addressList = new ArrayList<Contact2>();
		// The adapter starts on the empty addressList and shows nothing until a 1002 response is
		// applied.
		addressAdapter = new AddressAdapter(this,addressList);
		addressListView.setAdapter(addressAdapter);
		
	}
	
	/**
	 * 异步请求接口
	 * @param code
	 */
	void requestAsync(int code,int errorCode) {

		// Uses the application context rather than the activity.
		LoadingHelper.beforeRequest(getApplicationContext());

		// The network call runs off the UI thread; code selects the request and errorCode travels
		// with it to the task.
		new Thread(new AddressRequestTask(this, code, errorCode)).start();
	}
	
	/**
	 * handle apis
	 * @param code
	 * @throws Exception 
	 */
	void requestByCode(int code) throws Exception {
		// The token is read on the worker thread and appended as an /access_token/ path segment in
		// every branch below.
		String token = tokenHelper.getAccessToken(this);
		String requestUrl = "";

		// 1002 loads the list, 1011 adds or edits, 1012 deletes or changes the default flag; any
		// other code sends nothing and leaves both result fields as they were.
		switch (code) {

		case 1002:  //获取地址列表
			requestUrl = ApiConfig.defaultAddressListUrl + "/access_token/" + token;
			addressResult = apiClient.getAddressList(requestUrl);
			break;
			
		case 1011:  //编辑地址
			
			// dialogType comes from showEditAddressDialog; if it is neither 2007 nor 2008, no
			// request is sent and apiResult keeps its earlier value.
			if(dialogType == 2007){  //添加地址
				requestUrl = ApiConfig.addDefaultAddressUrl + "/access_token/" + token;
				apiResult = apiClient.postStatus(requestUrl,requestParams);
			}
			
			if(dialogType == 2008){  //编辑地址
				requestUrl = ApiConfig.editDefaultAddressUrl + "/access_token/" + token;
				apiResult = apiClient.postStatus(requestUrl,requestParams);
			}
			
			break;
			
		case 1012:  //地址操作
			
			// bindState comes from showConfirmDialog. For example, with token t, listId 7 and attr
			// 0, a delete requests delDefaultAddressUrl + "/access_token/t/listid/7/attr/0".
			switch(bindState){
				case 2004:  //删除
					requestUrl = ApiConfig.delDefaultAddressUrl + "/access_token/" + token + "/listid/"  + listId + "/attr/"  +  attr;
					apiResult = apiClient.getMessageStatus(requestUrl);
					break;
				case 2005:  //设置默认
				// Setting and clearing the default use the same endpoint; only the listId and attr
				// segments differ between calls.
				case 2006:  //取消默认
					requestUrl = ApiConfig.setDefaultAddressUrl + "/access_token/" + token + "/listid/"  + listId + "/attr/" +  attr;
					apiResult = apiClient.getMessageStatus(requestUrl);
					break;
			}
			
			break;
		}

	}

	/**
	 * show edit address dialog
	 */
	public void showEditAddressDialog(int type,Contact2 contact){
		
		// Stored so a later 1011 request picks the add or the edit URL.
		dialogType = type;
		
		final Dialog dialog = new Dialog(this,R.style.myDialogStyle);
		// Back and outside taps cannot close it; only the cancel and submit listeners can.
		dialog.setCancelable(false);
		dialog.show();
		dialog.getWindow().setContentView(R.layout.mydialog_edit);

		// Views are looked up only after the layout is set on the dialog window; before that,
		// findViewById would find nothing.
		TextView titleView = (TextView)dialog.getWindow().findViewById(R.id.md_tv0);
		TextView cancelView = (TextView)dialog.getWindow().findViewById(R.id.md_tv2);
		TextView submitView = (TextView)dialog.getWindow().findViewById(R.id.md_tv3);
		
		final EditText addressEdit = (EditText)dialog.getWindow().findViewById(R.id.md_et00);
		final EditText nameEdit = (EditText)dialog.getWindow().findViewById(R.id.md_et10);
		final EditText phoneEdit = (EditText)dialog.getWindow().findViewById(R.id.md_et20);
		
		if(type==2007){
			titleView.setText("添加地址");
			submitView.setText("提交");
		}
		// Edit mode fills the fields from contact, so contact must be non-null for type 2008.
		if(type==2008){
			titleView.setText("修改地址");
			submitView.setText("确认修改");
			addressEdit.setText(contact.getAddress());
			nameEdit.setText(contact.getName());
			phoneEdit.setText(contact.getPhone());
		}
		
		cancelView.setText("取消");
		
		cancelView.setOnClickListener(new DismissDialogListener(this,dialog));
		
		submitView.setOnClickListener(new SaveAddressListener(this,
				nameEdit,
				phoneEdit,
				addressEdit,
				contact,
				dialog));
		
	}
	
	/**
	 * 公用二级弹窗
	 */
	public void showConfirmDialog(int state,Contact2 contact) {

		final Dialog dialog = new Dialog(this,R.style.myDialogStyle);
		dialog.show();
		dialog.getWindow().setContentView(R.layout.mydialog_two);

		TextView titleView = (TextView)dialog.getWindow().findViewById(R.id.md_tv0);
		TextView messageView = (TextView)dialog.getWindow().findViewById(R.id.md_tv1);
		TextView cancelView = (TextView)dialog.getWindow().findViewById(R.id.md_tv2);
		TextView submitView = (TextView)dialog.getWindow().findViewById(R.id.md_tv3);

		// Kept in a field because the 1012 request reads it later on the worker thread; a state
		// other than 2004–2006 leaves the layout's default texts.
		bindState = state;

		switch (bindState) {
		case 2004:

			titleView.setText("确定删除此地址？");
			messageView.setText("\n删除之后将无法恢复，请确认删除。");
			cancelView.setText("不删除");
			submitView.setText("确定删除");

			break;
		case 2005:

			titleView.setText("修改默认设置？");
			messageView.setText("\n确定将此地址信息设置为默认地址？");
			cancelView.setText("不修改");
			submitView.setText("确定修改");

			 break;
		case 2006:
			 
			 titleView.setText("取消默认设置？");
			 messageView.setText("\n确定取消默认此地址信息？");
			 cancelView.setText("不取消");
			 submitView.setText("确定取消");
			
			 break;
		}

		cancelView.setOnClickListener(new CancelDialogListener(this,dialog));
		submitView.setOnClickListener(new AddressActionConfirmListener(this,contact,dialog));

	}


	@Override
	public void onResume(){
		// The spinner is shown and the list reloaded on every resume, including the first one
		// after onCreate, so returning from another screen refreshes the addresses.
		progressBar.setVisibility(View.VISIBLE);
		requestAsync(1002,1001);
		super.onResume();
	}
	
	
	
}
