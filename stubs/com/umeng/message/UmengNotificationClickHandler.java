// Stand-in for the Umeng push SDK's UmengNotificationClickHandler (what a tap on a pushed
// notification does). Default: nothing beyond closing the notification.
package com.umeng.message;

import android.content.Context;

public class UmengNotificationClickHandler {

	public void dealWithCustomAction(Context context, entity.PushMessage message) {
	}
}
