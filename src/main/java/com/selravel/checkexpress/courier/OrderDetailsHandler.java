/*
 * Turns the activity's orderDetail into screen state, reading it after a load posts 1002 or 1011,
 * on this handler's looper thread. A successful result fills the status, contact, address,
 * logistics, remark, pickup time and courier views and records the status in AppState. A failed
 * one shows the server message and may redirect to login. Every path clears the progress views.
 */
package com.selravel.checkexpress.courier;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.account.LoginActivity;
import app.api.ImageLoader;
import app.core.AppState;

/**
 * Applies order-load results to the details screen. 1001 hides the progress views and shows the
 * network error; 1002 and 1011 share one path that fills the views.
 */
class OrderDetailsHandler extends Handler{
		final OrderDetailsActivity activity;
		
		OrderDetailsHandler(OrderDetailsActivity orderDetailsActivity){
			this.activity = orderDetailsActivity;
		}
		
		@SuppressLint("ResourceAsColor")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				activity.progressLayout.setVisibility(View.GONE);
				activity.progressBar.setVisibility(View.GONE);
				activity.showNetworkError();
				break;
			case 1002:
			case 1011:
				// A null orderDetail means no parsed result came back, so only the load error is
				// shown before the shared cleanup below.
				if(activity.orderDetail!=null){
					if(activity.orderDetail.isSuccess()){
						activity.courierInfo = activity.orderDetail.getOrder();
						AppState.setOrderStatus(activity.courierInfo.getStatus());
						 // An empty status string is shown as the fixed closed label; any other
						 // status is shown as is.
						 if(!"".equals(activity.courierInfo.getStatus())){
							 activity.statusText.setText(activity.courierInfo.getStatus());
						 }else{
							 activity.statusText.setText("已关闭");
						 }
						 activity.statusText.setBackgroundResource(R.color.bule_bg);
						 activity.statusText.setVisibility(View.VISIBLE);
						 
						 activity.statusText.setVisibility(View.VISIBLE);
						 // With an empty name only a phone label is shown; otherwise the line
						 // reads name, colon, phone.
						 if("".equals(activity.courierInfo.getName().toString())){
							 activity.nameNumberText.setText("手机号码:"+activity.courierInfo.getPhone());
						 }else{
							 activity.nameNumberText.setText(activity.courierInfo.getName()+":"+activity.courierInfo.getPhone());
						 }
						 activity.addressLayout.setVisibility(View.VISIBLE);
						 activity.addressText.setText(activity.courierInfo.getAddress());
						 activity.actionLayout.setVisibility(View.VISIBLE);
						 activity.action1Text.setText("快递物流：");
						 activity.action2Text.setText(activity.courierInfo.getLogistics());
						 activity.markLayout.setVisibility(View.VISIBLE);
						 activity.markText.setText(activity.courierInfo.getRemark());
						 activity.time1Text.setText("上门时间：");
						 activity.time2Text.setText(activity.courierInfo.getPickupTime());
						 activity.timeLayout.setVisibility(View.VISIBLE);
						 // The courier card is shown only when a courier is attached; otherwise
						 // its layout is hidden.
						 if(activity.courierInfo.getCourier()!=null){
						 activity.courierLayout.setVisibility(View.VISIBLE);
						 // Null, empty or the literal string "null" all fall back to the bundled
						 // head_user drawable; any other avatar URL goes to imageLoader as a round
						 // image.
						 if(activity.courierInfo.getCourier().getAvatarUrl()==null || "".equals(activity.courierInfo.getCourier().getAvatarUrl()) || "null".equals(activity.courierInfo.getCourier().getAvatarUrl())){
							 activity.courierHead.setImageResource(R.drawable.head_user);
						 }else{
							 activity.imageLoader.loadImage(activity.courierHead, activity.courierInfo.getCourier().getAvatarUrl(), 330, -1, ImageLoader.SHAPE_ROUND,-1);
						 }
						 
						 if("".equals(activity.courierInfo.getCourier().getPhone())){
							 activity.phoneButton.setVisibility(View.GONE);
						 }else{
							 activity.phoneButton.setVisibility(View.VISIBLE);
						 }
						 
						 activity.courierName.setText(activity.courierInfo.getCourier().getName());
						 activity.quantityText.setText("单数："+activity.courierInfo.getCourier().getOrderCount()+"单");
						 // The score goes through its string form, so text that Float.valueOf
						 // cannot parse throws NumberFormatException here.
						 activity.scoreBar.setRating(Float.valueOf(activity.courierInfo.getCourier().getScore().toString()));
						 }else{
							 activity.courierLayout.setVisibility(View.GONE);
						 }
					}else{
						if(activity.orderDetail.getMessage()!=null){
							activity.showMessage(activity.orderDetail.getMessage());
						}
						// When not logged in, this opens the login screen and finishes this one,
						// so back does not return to it.
						if(!activity.orderDetail.isLoggedIn()){
							Intent intent = new Intent(activity,LoginActivity.class);
							activity.startActivity(intent);
							activity.finish();
						}
					}
				}else{
					activity.showLoadError();
				}
				// Runs after success, failure and null alike, revealing startLayout and clearing
				// both progress views.
				activity.startLayout.setVisibility(View.VISIBLE);
				activity.progressLayout.setVisibility(View.GONE);
				activity.progressBar.setVisibility(View.GONE);
				break;
			}
		}
		
}
