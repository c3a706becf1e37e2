/*
 * Service that keeps the latest device position in UserPrefs as latitude and longitude strings. On
 * start it saves the newest last-known fix among the enabled providers and then registers itself
 * for updates on each of them. Every later fix overwrites the saved values through
 * onLocationChanged, and onDestroy unregisters the listener.
 */
package com.selravel.checkexpress.myservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import app.util.UserPrefs;

/**
 * 定位服务：读取设备位置，存入UserPrefs（Lat/Lng），每个请求都带上这个位置
 */
public class PositioningService extends Service implements LocationListener {
	// 位置更新的最短间隔（毫秒）与最短距离（米）
	private static final long MIN_TIME = 60 * 1000L;
	private static final float MIN_DISTANCE = 100f;

	private LocationManager locationManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// 先存最近一次的已知位置，再监听之后的位置变化
		Location last = null;
		for (String provider : locationManager.getProviders(true)) {
			Location location = locationManager.getLastKnownLocation(provider);
			// Keeps the fix with the largest timestamp, so a fix stamped 5000 from one provider
			// wins over one stamped 3000 from another; providers with no fix are skipped.
			if (location != null && (last == null || location.getTime() > last.getTime())) {
				last = location;
			}
		}
		if (last != null) {
			onLocationChanged(last);
		}
		for (String provider : locationManager.getProviders(true)) {
			// Each enabled provider gets the same hints: MIN_TIME of 60 × 1000 = 60000 ms, one
			// minute, and MIN_DISTANCE of 100 m.
			locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this);
		}
		// START_STICKY asks the system to recreate the service after it is killed; the intent is
		// never read, so a restart with a null intent takes the same path.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {
		UserPrefs prefs = new UserPrefs();
		prefs.saveLat(String.valueOf(location.getLatitude()), this);
		prefs.saveLng(String.valueOf(location.getLongitude()), this);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
