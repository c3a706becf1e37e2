// Stand-in for the Umeng update SDK's UmengUpdateAgent: c(boolean) sets whether updates are
// checked on Wi-Fi only, c(Context) checks for a newer version (this stand-in finds none and says
// so in the log under tag "UmengUpdateAgent").
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	private static boolean wifiOnly = true;

	public static void c(boolean updateOnlyWifi) {
		wifiOnly = updateOnlyWifi;
	}

	public static void c(Context context) {
		Log.i("UmengUpdateAgent", "check " + context.getPackageName() + " (wifi only " + wifiOnly
				+ "): up to date");
	}
}
