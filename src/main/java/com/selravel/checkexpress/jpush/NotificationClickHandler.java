/*
 * Handles a tap on a push notification that carries a custom action: it reads the type and
 * order_id extras and, for order_robbed, opens the order details screen.
 */
package com.selravel.checkexpress.jpush;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengNotificationClickHandler;
import com.selravel.checkexpress.courier.OrderDetailsActivity;

import java.util.Map;

class NotificationClickHandler extends UmengNotificationClickHandler {

	final MyApplication application;

	NotificationClickHandler(MyApplication application) {
		this.application = application;
	}

	@Override
	public void dealWithCustomAction(Context context, entity.PushMessage message) {
		String type = null;
		String orderId = null;
		// Map keys are unique, so each extra is read at most once; a missing key leaves its
		// variable null, and a null type matches neither branch.
		for (Map.Entry<String, String> entry : message.extra.entrySet()) {
			final String key = entry.getKey();
			if ("type".equals(key)) {
				type = entry.getValue();
			}
			if ("order_id".equals(key)) {
				orderId = entry.getValue();
			}
		}
		if ("new_order".equals(type)) {

		}
		if ("order_robbed".equals(type)) {
			Intent intent = new Intent(
					application.getApplicationContext(), OrderDetailsActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
			// application context rather than from an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The type goes under the "value" key here, while PushMessageHandler's broadcasts use
			// "type".
			intent.putExtra("value", type);
			intent.putExtra("order_id", orderId);
			intent.putExtra("statue", true);
			application.startActivity(intent);
		}
	}
}
