/*
 * Click listener that opens LoginActivity from the order list without finishing the list activity,
 * so the list stays on the back stack.
 */
package com.selravel.checkexpress.courier;

import android.content.Intent;
import android.view.View;

import com.selravel.checkexpress.account.LoginActivity;

class OrderFormLoginListener implements View.OnClickListener{
		final OrderFormActivity activity;
		
		OrderFormLoginListener(OrderFormActivity mainActivity){
			this.activity = mainActivity;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}

	}
