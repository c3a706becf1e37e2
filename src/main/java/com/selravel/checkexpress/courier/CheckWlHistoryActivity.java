/*
 * Lists the locally stored tracking history newest first in a single-column XListView, with an
 * edit toggle and pull-to-refresh. onCreate binds the views, calls loadRecords(0), then attaches
 * the back, edit-toggle and refresh listeners; each listener is given this activity. editMode only
 * reaches the rows through the adapter built inside loadRecords, so a mode change shows up only
 * after a reload. The back key in edit mode resets editMode to 0 and reloads with the small
 * progress bar; outside edit mode it finishes the activity.
 */
package com.selravel.checkexpress.courier;

import app.adapter.CheckWlHistoryAdapter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.myactivity.BasicActivity;
import com.selravel.checkexpress.myview.XListView;

import app.db.ExpressDao;
import app.model.Tag;

import java.util.Collections;
import java.util.List;

/**
 * 物流查询历史记录
 */
public class CheckWlHistoryActivity extends BasicActivity {
	// 控件
	private ImageView leftButton = null;
	/**
	 * Package-private, as is editMode, so classes in this package that receive the activity can
	 * reach them.
	 */
	TextView rightButton = null; // 编辑
	private XListView listView = null; // 单号列表
	private RelativeLayout noDetailsView = null; // 无单号时显示的view
	private LinearLayout progressLayout = null;
	private ProgressBar progressBar;

	private CheckWlHistoryAdapter adapter = null;

	// 历史列表内容
	private List<Tag> records = null;
	private List<Tag> pendingRecords = null;
	
	// 数据库操作对象
	private ExpressDao traceStore = null;
	
	// 编辑属性
	int editMode = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkwuliuhistory);
		initViews();
		
		// loadRecords uses progressLayout, listView and rightButton, so it must run after
		// initViews has bound them.
		loadRecords(0);
		
		setListeners();
	}

	/**
	 * ===============================================
	 * 事件
	 * ===============================================
	 */
	private void setListeners(){
        leftButton.setOnClickListener(new CheckWlBackClickListener(this));
		
		rightButton.setOnClickListener(new EditToggleClickListener(this));

		listView.setXListViewListener(new RefreshListener(this));

	}
	
	/**
	 * ===============================================
	 * 初始化view
	 * ===============================================
	 */
	private void initViews() {
		leftButton = (ImageView) findViewById(R.id.left);
		rightButton = (TextView) findViewById(R.id.right);
		listView = (XListView) findViewById(R.id.xlv);
		noDetailsView = (RelativeLayout) findViewById(R.id.no_Details);
		progressLayout = (LinearLayout) findViewById(R.id.progress);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		listView.setColumnNumberV(1);
		listView.initColumns();
		// Pull-up loading stays off because loadRecords reads all rows through findAll in one
		// call, leaving no further page to fetch.
		listView.setPullLoadEnable(false);
	}
	
	/**
	 * ===============================================
	 * 加载数据库内容
	 * 
	 * parm loadmode:0:progressLayout,1:progressBar
	 * ===============================================
	 */
	public void loadRecords(int loadmode) {
		// loadmode确定加载时是显示progressLayout还是progressbar
		if(loadmode == 0){
			// Mode 0 shows the full-screen layout and any other value shows the bar; onCreate
			// passes 0 and the back key in edit mode passes 1.
			progressLayout.setVisibility(View.VISIBLE);
		}else{
			progressBar.setVisibility(View.VISIBLE);
		}
		
		noDetailsView.setVisibility(View.GONE);
		// A new ExpressDao is made on every load; findAll may return null, which the code below
		// treats the same as an empty list.
		traceStore = new ExpressDao(this);
		records = traceStore.findAll();
		if(records != null){
			// Reversed in place, so the screen shows findAll's order backwards: rows A, B, C
			// display as C, B, A.
			Collections.reverse(records);
		}
		// A new adapter is built on every load and takes the current editMode.
		adapter = new CheckWlHistoryAdapter(this, records, editMode);
		listView.setAdapter(adapter);
		// 没有历史记录时
		if(records == null || records.size() == 0){
			noDetailsView.setVisibility(View.VISIBLE);
			// With no rows there is nothing to edit, so the edit button is hidden and the empty
			// view is shown instead.
			rightButton.setVisibility(View.GONE);
		}else{
			rightButton.setVisibility(View.VISIBLE);
		}
		
		// 恢复listview状态
		listView.restoreState();
		
		// Both indicators are hidden whichever one was shown; the read runs synchronously within
		// this call.
		progressBar.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
	}



	/**
	 * ===============================================
	 * 返回键：编辑状态下退出编辑，否则关闭页面
	 * ===============================================
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In edit mode the key is consumed: the label returns to "编辑", editMode goes to 0 and the
		// list reloads so the new adapter drops the edit state.
		if(keyCode == event.KEYCODE_BACK){
			if(editMode == 0){
				finish();
			}else{
				rightButton.setText("编辑");
				editMode = 0;
				loadRecords(1);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
}
