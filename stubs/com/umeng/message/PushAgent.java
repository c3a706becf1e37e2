// Stand-in for the Umeng push SDK's PushAgent (the push service entry point). It keeps the handlers
// the app registers; deliver/click are the push channel of this stand-in: they hand a pushed message
// to the registered message handler, and a tapped notification to the click handler.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
	private static final String TAG = "PushAgent";
	private static PushAgent instance;

	private final Context context;
	private boolean debugMode;
	private UmengMessageHandler messageHandler = new UmengMessageHandler();
	private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		this.messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		this.clickHandler = handler;
	}

	/** Registers this device for pushes. */
	public void enable() {
		String token = UmengRegistrar.getRegistrationId(context);
		if (debugMode) {
			Log.d(TAG, "enabled, device token " + token);
		}
	}

	/** A message arrives: a notification message, or (custom == true) a custom message. */
	public void deliver(entity.PushMessage message, boolean custom) {
		if (custom) {
			messageHandler.dealWithCustomMessage(context, message);
		} else {
			messageHandler.dealWithNotificationMessage(context, message);
		}
	}

	/** The user taps the notification of a message. */
	public void click(entity.PushMessage message) {
		clickHandler.dealWithCustomAction(context, message);
	}
}
