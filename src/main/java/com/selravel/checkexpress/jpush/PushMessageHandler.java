/*
 * Customizes how the Umeng agent treats incoming push messages. Custom messages are posted to the
 * main thread, where a TrackClickRunnable reports them as clicked. Notification messages are first
 * shown by the base class, and then their type and order_id extras are rebroadcast under an action
 * chosen by the type. Notifications with builder id 1 are built from the app's own layout; any
 * other id falls back to the base class notification.
 */
package com.selravel.checkexpress.jpush;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.umeng.message.UmengMessageHandler;
import com.selravel.checkexpress.R;

import java.util.Map;

class PushMessageHandler extends UmengMessageHandler {
	final MyApplication application;

	PushMessageHandler(MyApplication application) {
		this.application = application;
	}

	@Override
	public void dealWithCustomMessage(final Context context,
			final entity.PushMessage message) {
		// 自定义消息
		Handler handler = new Handler(application.getMainLooper());
		handler.post(new TrackClickRunnable(this, message));
	}

	@Override
	public void dealWithNotificationMessage(final Context context,
			entity.PushMessage message) {
		// The base class runs first, so its default notification handling happens before any
		// broadcast is sent.
		super.dealWithNotificationMessage(context, message);
		String type = null;
		String orderId = null;
		for (Map.Entry<String, String> entry : message.extra.entrySet()) {
			final String key = entry.getKey();
			if ("type".equals(key)) {
				type = entry.getValue();
			}
			if ("order_id".equals(key)) {
				orderId = entry.getValue();
			}
		}
		// new_order goes to the umeng.courier action and order_robbed to umeng.user; any other
		// type, or no type at all, sends no broadcast.
		if ("new_order".equals(type)) {
			Intent intent = new Intent("umeng.courier");
			intent.putExtra("type", type);
			intent.putExtra("order_id", orderId);
			intent.putExtra("statue", true);
			application.sendBroadcast(intent);
		}
		if ("order_robbed".equals(type)) {
			Intent intent = new Intent("umeng.user");
			intent.putExtra("type", type);
			intent.putExtra("order_id", orderId);
			intent.putExtra("statue", true);
			application.sendBroadcast(intent);
		}
	}

	/**
	 * 该方法用于获取需要发送到通知栏的Notification
	 * 这里使用了RemoteViews实现
	 */
	@Override
	public Notification getNotification(Context context,
			entity.PushMessage msg) {
		switch (msg.builderId) {
		case 1:
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context);

			// The title, text, large icon and small icon are each filled into the custom layout's
			// views from the message and the base class icon lookups.
			RemoteViews myNotificationView = new RemoteViews(
					context.getPackageName(), R.layout.notification_view);
			myNotificationView.setTextViewText(R.id.notification_title,
					msg.title);
			myNotificationView.setTextViewText(R.id.notification_text,
					msg.text);
			myNotificationView.setImageViewBitmap(
					R.id.notification_large_icon, getLargeIcon(context, msg));
			myNotificationView.setImageViewResource(
					R.id.notification_small_icon, getSmallIconId(context, msg));
			builder.setContent(myNotificationView);
			builder.setAutoCancel(true);

			Notification mNotification = builder.build();
			// 额外设置contentView
			mNotification.contentView = myNotificationView;
			return mNotification;
		default:
			return super.getNotification(context, msg);
		}
	}

}
