/*
 * Registers custom handlers with the Umeng push agent when the application starts. One handler
 * deals with incoming messages and the other with notification taps, and each keeps this
 * application to send broadcasts and start activities.
 */
package com.selravel.checkexpress.jpush;

import android.app.Application;

import com.umeng.message.PushAgent;

public class MyApplication extends Application {
	private PushAgent pushAgent;

	@Override
	public void onCreate() {
		pushAgent = PushAgent.getInstance(this);
		// 设置调试模式
		pushAgent.setDebugMode(true);

		// 注册自定义消息处理类
		PushMessageHandler messageHandler = new PushMessageHandler(this);
		pushAgent.setMessageHandler(messageHandler);
		// 注册自定义通知点击处理
		NotificationClickHandler clickHandler = new NotificationClickHandler(
				this);
		pushAgent.setNotificationClickHandler(clickHandler);
	}

}
