// Stand-in for the Umeng push SDK's UmengMessageHandler (what to do with a pushed message).
// Default: a custom message is ignored; a notification message is shown in the status bar from
// getNotification.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;

public class UmengMessageHandler {
	private static int nextId = 1;

	public void dealWithCustomMessage(Context context, entity.PushMessage message) {
	}

	public void dealWithNotificationMessage(Context context, entity.PushMessage message) {
		Notification notification = getNotification(context, message);
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(nextId++, notification);
	}

	public Notification getNotification(Context context, entity.PushMessage message) {
		return new NotificationCompat.Builder(context)
				.setSmallIcon(getSmallIconId(context, message))
				.setLargeIcon(getLargeIcon(context, message))
				.setContentTitle(message.title)
				.setContentText(message.text)
				.setAutoCancel(true)
				.build();
	}

	/** The app's icon as a bitmap. */
	public Bitmap getLargeIcon(Context context, entity.PushMessage message) {
		Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		icon.setBounds(0, 0, 64, 64);
		icon.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The app's icon. */
	public int getSmallIconId(Context context, entity.PushMessage message) {
		return context.getApplicationInfo().icon;
	}
}
