/*
 * Service that downloads the file named by the intent's "url" extra into the app's external
 * Downloads directory. Each start request gets its own worker thread, which runs download and then
 * stops the service for that start id, so several downloads can run side by side.
 */
package com.selravel.checkexpress.myservice;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import app.core.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载服务：把intent里"url"指向的文件下载到应用的下载目录
 */
public class DownloadApkService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, final int flags, final int startId) {
		final String url = intent.getStringExtra("url");
		// onStartCommand runs on the main thread, so the network copy is moved to a separate
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					download(url);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Runs after both success and an IOException; stopSelf with this start id stops
				// the service only if no later start request is pending.
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	private void download(String url) throws IOException {
		// The last path segment names the file, so a url ending in /app.apk saves app.apk; a url
		// with no path segment falls back to download.apk.
		String name = Uri.parse(url).getLastPathSegment();
		if (name == null) {
			name = "download.apk";
		}
		File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		dir.mkdirs();
		File target = new File(dir, name);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = connection.getInputStream();
			// FileOutputStream truncates an existing file of the same name, so a repeated download
			// replaces it.
			OutputStream out = new FileOutputStream(target);
			try {
				StreamUtils.copyStream(in, out);
			} finally {
				in.close();
				out.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
