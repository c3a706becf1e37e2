/*
 * Profile editing screen for the avatar, nickname and gender. On each resume it loads the profile
 * with code 1012. Code 1011 sends the current gender and nickname fields, so these must hold the
 * new values before that request starts. Requests run on a worker thread that enters through the
 * static runRequest to reach the private requestByCode. The avatar dialog starts a camera or
 * gallery pick, and onActivityResult forwards the result to CutImageActivity.
 */
package com.selravel.checkexpress.account;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.myactivity.BasicActivity;

import app.api.ApiClient;
import app.api.ImageLoader;
import app.core.ApiConfig;
import app.core.CommonUtils;
import app.core.LoadingHelper;
import app.forms.Form2;
import app.forms.Widget;
import app.util.UserPrefs;

public class PersonalInformationActivity extends BasicActivity{

	  private TextView avatarRow = null;
	  private TextView nicknameRow = null;
	  TextView nicknameView = null;
	  private TextView genderRow = null;
	  TextView genderView = null;
	  private TextView phoneRow = null;
	  TextView phoneView = null;
	  
	  ImageView avatarImage = null;
		  
	  private ImageView backButton = null;

	  /**
	   * Passed unchanged as the originalUri extra after a camera capture; it is a relative file
	   * path, unlike the content Uri string passed in the gallery case.
	   */
	  String avatarPath = "ExpressManImgCache/expressman_user_head.jpg";

	  Form2 userInfo = null;
	  
	  ImageLoader imageLoader = null;
	  
	  private UserPrefs tokenHelper = null;
	  private ApiClient apiClient = null;
	  ProgressBar progressBar = null;
	  
	  /** 
	   * gender, sent as the sex parameter
	   * */
	  int gender = 1;
	  
	  /**
	   * Sent URL-encoded as the nick query parameter of code 1011.
	   */
	  String nickname = "wtt";

	  /**
	   * Compared with the request code in onActivityResult; the same numbers are forwarded to
	   * CutImageActivity as its requestCode extra.
	   */
	  final static int REQUEST_CAMERA = 2001;
	  final static int REQUEST_GALLERY = 2002;
	  
	  
	  /**
	   * Response of code 1011, written on the worker thread.
	   */
	  Widget updateResult = null;
	  
	  
	  
	  @SuppressLint("HandlerLeak")
	  Handler handler = new PersonalInformationHandler(this);

	  
	  
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_personal_information);
			// initViews must run first so that the rows are non-null when listeners are attached.
			initViews();
			bindListeners();
		}

		
		/**
		 * 绑定事件
		 */
		private void bindListeners() {
			
			avatarRow.setOnClickListener(new PersonalInfoEditListener(this));
			
			nicknameRow.setOnClickListener(new PersonalInfoRefreshListener(this));
			
			genderRow.setOnClickListener(new GenderToggleListener(this));
						
			phoneRow.setOnClickListener(new NoOpClickListener(this));
			
			backButton.setOnClickListener(new FinishClickListener(this));
			
		}
		
		
		
		/**
		 * 初始化Views
		 */
		private void initViews() {
			
			avatarImage = (ImageView)findViewById(R.id.iv0);
			backButton = (ImageView) findViewById(R.id.left);
     		   
			avatarRow = (TextView)findViewById(R.id.tv0);
			nicknameRow = (TextView) findViewById(R.id.tv1);		
			nicknameView = (TextView) findViewById(R.id.tv2);		
			genderRow = (TextView) findViewById(R.id.tv3);		
			genderView = (TextView) findViewById(R.id.tv4);
			phoneRow = (TextView) findViewById(R.id.tv5);
			phoneView = (TextView) findViewById(R.id.tv6);
			
			progressBar = (ProgressBar)findViewById(R.id.pb);
			
			tokenHelper = new UserPrefs();
			apiClient = new ApiClient(this);
			imageLoader = new ImageLoader(this);
			
		}
		
		
		
		
		
		
		
		/**
		 * 弹出头像选择弹窗
		 */
		final void showAvatarDialog() {
			
			// Unlike the nickname dialog, this one stays cancelable by Back or an outside tap.
			final Dialog dialog = new Dialog(this  , R.style.myDialogStyle);
			dialog.show();
			dialog.getWindow().setContentView(R.layout.mydialog_photo); 
			
			TextView cameraView = (TextView)dialog.getWindow().findViewById(R.id.md_tv1);
			TextView galleryView = (TextView)dialog.getWindow().findViewById(R.id.md_tv2);
			TextView cancelView = (TextView)dialog.getWindow().findViewById(R.id.md_tv3);
			
			cameraView.setOnClickListener(new OpenCameraClickListener(this,dialog));
			
			galleryView.setOnClickListener(new OpenGalleryClickListener(this,dialog));
					
			cancelView.setOnClickListener(new PersonalInfoCancelListener(this, dialog));
			
		}
		
		/**
		 * 异步请求接口
		 * @param code
		 */
		final void requestAsync(int code,int errorCode) {

			LoadingHelper.beforeRequest(this);
			// The spinner is shown before the thread starts; hiding it is left to whatever handles
			// the result.
			progressBar.setVisibility(View.VISIBLE);

			new Thread(new PersonalInformationRequestRunnable(this, code, errorCode)).start();
		}
		
		// 子线程调用的请求入口
		static void runRequest(PersonalInformationActivity activity, int code) throws Exception {
			activity.requestByCode(code);
		}

		/**
		 * handle apis
		 * @param code
		 * @throws Exception 
		 */
		private void requestByCode(int code) throws Exception {
			String token = tokenHelper.getAccessToken(this);
			String requestUrl = "";

			switch (code) {
			    
			// The fetched profile is what showNicknameDialog reads to prefill the nickname.
			case 1012:  //获取个人信息
				requestUrl = ApiConfig.expressUserInfoUrl + "/access_token/" + token;
			    userInfo = apiClient.getUserProfile(requestUrl);
				break;
			
			case 1011:  //修改信息
				// Only the nickname is URL-encoded; for example, gender 1 and nickname wtt with
				// token t give updateUserInfoUrl + "/access_token/t?sex=1&nick=wtt".
				requestUrl = ApiConfig.updateUserInfoUrl + "/access_token/" + token + "?sex=" + gender + "&nick=" + CommonUtils.urlEncode(nickname);
				updateResult = apiClient.getMessageStatus(requestUrl);
				
				break;
				
			}
						
		}

		
		  @Override
		  protected void onActivityResult(  int requestCode,  int resultCode,  Intent data)  {

		     super.onActivityResult(requestCode, resultCode, data);
			
		     // A canceled or failed pick is ignored, so data is read only when the result is OK.
		     if(resultCode==RESULT_OK)
		     {
		    	 
				switch(requestCode){
				case REQUEST_CAMERA:
					//照相
					Intent cameraCutIntent = new Intent(this,CutImageActivity.class);
		     	
					cameraCutIntent.putExtra("originalUri", avatarPath);
					
					cameraCutIntent.putExtra("requestCode", 2001);
					
					// CutImageActivity is started without asking for a result, so this activity
					// receives nothing back from it.
					startActivity(cameraCutIntent);
					
			        
			break;
				
				case REQUEST_GALLERY:
					//相册
			        Uri uri= data.getData();
					Intent galleryCutIntent = new Intent(this,CutImageActivity.class);
			     	galleryCutIntent.putExtra("originalUri", uri.toString());
			     	galleryCutIntent.putExtra("requestCode", 2002);
			     	startActivity(galleryCutIntent);
			       
			break;
				
				}
				
		     }
		     
		 }

		
		
		
		/**
		 * 修改昵称弹窗
		 */
		public void showNicknameDialog() {

			final Dialog dialog = new Dialog(this,R.style.myDialogStyle);
			// Only the cancel or confirm listeners can close it.
			dialog.setCancelable(false);
			dialog.show();
			dialog.getWindow().setContentView(R.layout.mydialog_edit2);

			TextView titleView = (TextView)dialog.getWindow().findViewById(R.id.md_tv0);
			TextView cancelView = (TextView)dialog.getWindow().findViewById(R.id.md_tv2);
			TextView confirmView = (TextView)dialog.getWindow().findViewById(R.id.md_tv3);

			final EditText nicknameEdit = (EditText)dialog.getWindow().findViewById(R.id.md_et00);
			
			titleView.setText("修改昵称");
			// userInfo must already be loaded by the 1012 request started in onResume.
			nicknameEdit.setText(userInfo.getNickname());
			nicknameEdit.setHint("请输入昵称");

			cancelView.setOnClickListener(new PersonalInfoDismissListener(this,dialog));
			confirmView.setOnClickListener(new NicknameConfirmListener(this,nicknameEdit,dialog));

		}
		
		
		@Override
		public void onResume(){
			super.onResume();
			
			// Reloads the profile on every resume, including the first one after onCreate; the
			// same value is passed as both the request code and the error code.
			requestAsync(1012,1012);
		}
	
	
	
}
