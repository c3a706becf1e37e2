/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. It also
 * shows a short toast before a request when the device is offline. Each check asks the system
 * again, so results hold for the moment of the call, and a null active network counts as no
 * network in every method.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 网络状态检查
 * 
 */
public class LoadingHelper {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active.
		return cm.getActiveNetworkInfo();
	}

	/**
	 * 是否有可用网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Available only means a connection is possible. isNetworkConnected is the stricter test
		// and the one used before requests.
		return info != null && info.isAvailable();
	}

	/**
	 * 网络是否已连接
	 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isMobileConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * 请求前检查网络，无网络时提示
	 */
	public static void beforeRequest(Context context) {
		if (!isNetworkConnected(context)) {
			// The application context keeps the toast from holding the activity. The request is
			// not stopped, only announced.
			Toast.makeText(context.getApplicationContext(), "网络未连接，请检查网络！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
