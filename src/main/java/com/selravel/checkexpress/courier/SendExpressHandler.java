/*
 * Drives the send-express screen through chained requests keyed by message code. 1008 and 1009
 * check the activity's timestamp and then start the basic-info request (1002) or the submit
 * request (1012). Without a timestamp they stop the progress bar and show the load error. 1002
 * fills sender address, pickup dates and times and courier company from sendInfo, 1012 reports
 * submitResult, and 1001 shows the network error.
 */
package com.selravel.checkexpress.courier;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selravel.checkexpress.account.LoginActivity;
import app.core.AppState;

class SendExpressHandler extends Handler{
		final SendExpressActivity activity;
		
		SendExpressHandler(SendExpressActivity sendExpressActivity){
			this.activity = sendExpressActivity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 1008:
					if(activity.timestamp == null){
						activity.progressBar.setVisibility(View.GONE);
						// Flags in AppState that the send screen needs loading, as 1002 does; the
						// 1009 failure path does not set this.
						AppState.setSendScreenNeedsLoad(true);
						activity.showLoadError();
					}else{
						activity.startRequest(1002, 1001);  //获取基础信息
					}
					break;
				case 1012:
					activity.progressBar.setVisibility(View.GONE);
					if(activity.submitResult == null){
						activity.showLoadError();
					}else{
						activity.showMessage(activity.submitResult.getMessage());
						// Success opens the new order's details with orderFrom 1, leaving this
						// screen open underneath.
						if(activity.submitResult.isSuccess()){
							Intent intent = new Intent(activity,OrderDetailsActivity.class);
							intent.putExtra("order_id", activity.submitResult.getOrderId());
							intent.putExtra("orderFrom", 1);
							activity.startActivity(intent);
						}else if(!activity.submitResult.isLoggedIn()){
							Intent intent = new Intent(activity.getApplicationContext(),LoginActivity.class);
							activity.startActivity(intent);
						}
					}
					break;
				case 1009:
					if(activity.timestamp == null){
						activity.progressBar.setVisibility(View.GONE);
						activity.showLoadError();
					}else{
						activity.startRequest(1012, 1001);
					}
					break;
				case 1001:
					activity.progressBar.setVisibility(View.GONE);
					activity.showNetworkError();
					break;
				case 1002:
					activity.progressBar.setVisibility(View.GONE);
					AppState.setSendScreenNeedsLoad(true);
					if(activity.sendInfo == null){
						activity.showLoadError();
					}else if(activity.sendInfo.isSuccess()){
						
						// The address block shows only when a default address exists with a
						// non-empty address string.
						if(activity.sendInfo.getDefaultAddress()!=null && activity.sendInfo.getDefaultAddress().getAddress().length()!=0){
							activity.addressLayout.setVisibility(View.VISIBLE);
							activity.senderText.setText("待寄人："+activity.sendInfo.getDefaultAddress().getName()+" "+activity.sendInfo.getDefaultAddress().getPhone());
							activity.detailText.setText(activity.sendInfo.getDefaultAddress().getAddress());
						}else{
							activity.addressLayout.setVisibility(View.GONE);
						}
						// pickupTimes is rebuilt from batch dates only when batches is non-null; a
						// null list keeps the previous entries.
						if(activity.sendInfo.getBatches()!=null){
							activity.pickupTimes.clear();
							for(int i=0; i<activity.sendInfo.getBatches().size(); i++){
								activity.pickupTimes.add(activity.sendInfo.getBatches().get(i).getDate());
							}
						}
						
						// Defaults go only into empty fields, so earlier selections survive a
						// reload. The date default always comes from batch 0, while the time
						// default takes the first slot of batch selectedIndex: for example,
						// selectedIndex 1 shows the second batch's first time name and stores its
						// id in requiredTime.
						if(activity.sendInfo.getBatches()!=null&&activity.sendInfo.getBatches().size()!=0&&activity.sendInfo.getBatches().get(0).getTimes()!=null){
							if(activity.regionText.getText().length() <= 0){
								activity.regionText.setText(activity.sendInfo.getBatches().get(0).getDate());
							}
							if(activity.timeText.getText().length()<=0){
								activity.timeText.setText(activity.sendInfo.getBatches().get(
										activity.selectedIndex).getTimes().get(0).getName());
								activity.requiredTime = String.valueOf(activity.sendInfo
										.getBatches().get(activity.selectedIndex).getTimes().get(0).getId());
							}
						}else{
							activity.timeText.setText("数据错误，请刷新！");
						}
						if(activity.sendInfo.getCouriers()==null || activity.sendInfo.getCouriers().size()==0){
							activity.logisticsText.setText("数据错误，请刷新！");
						}else{
							// The first courier company and its id become the default only when no
							// company is shown yet.
							if(activity.logisticsText.getText().length() <= 0){
								activity.logisticsText.setText(activity.sendInfo.getCouriers().get(0).getName());
								activity.expressCompanyId = String.valueOf(activity.sendInfo.getCouriers().get(0).getId());
							}
						}
						
					}else{
						activity.showMessage(activity.sendInfo.getMessage());
						if(!activity.sendInfo.isLoggedIn()){
							Intent intent = new Intent(activity.getApplicationContext(),LoginActivity.class);
							activity.startActivity(intent);
							activity.finish();
						}
					}
					break;
			}
		}
		
	}
