/*
 * Reads device facts from the Android platform: an id, the OS release, the network kind, the
 * screen size, the model and a build channel. The methods are independent and keep no state, so
 * they can be called in any order.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息
 * 
 */
public class DeviceInfoHelper {

	/**
	 * 设备标识（ANDROID_ID，没有时用序列号）
	 */
	public String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return id != null ? id : Build.SERIAL;
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 网络类型：wifi、mobile，无网络时为"none"
	 */
	public String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			return "none";
		}
		// Any connected type other than Wi-Fi, ethernet included, is reported as "mobile".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	public int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 手机型号
	 */
	public String getPhoneType() {
		return Build.MODEL;
	}

	/**
	 * 渠道（AndroidManifest中的UMENG_CHANNEL）
	 */
	public String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Both checks are needed: metaData is null when the manifest declares no meta-data,
			// and the channel key may be absent.
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				// String.valueOf also copes with a channel the manifest stored as a number rather
				// than a string.
				return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached when the key is missing or the package lookup fails.
		return "default";
	}
}
