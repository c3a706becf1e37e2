/*
 * Avatar crop screen. It loads the chosen image from an external-storage path or a content URI,
 * depending on the requestCode extra, and downsamples it into originalBitmap. Later it compresses
 * the clipped bitmap, writes it to the disk cache and uploads it. Each step runs on a CutImageTask
 * thread that calls runStep with a message code: 1002 loads the image and 1011 uploads it, with
 * results read back from fields. onCreate starts step 1002 at once. While loading, the worker
 * updates statusText and posts 1012 after each change.
 */
package com.selravel.checkexpress.account;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.api.ApiClient;
import cache.ImageDiskCache;
import app.core.ApiConfig;
import app.core.StreamUtils;
import app.forms.Widget;
import app.util.BitmapSampler;
import app.util.UserPrefs;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.myactivity.BasicActivity;
import com.selravel.checkexpress.myview.ClipImageLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片裁剪页面
 * 
 */
public class CutImageActivity extends BasicActivity {
	/**
	 * 以文件的形式获取原始图片URI
	 */
	private static final int SOURCE_FILE = 2001;
	/**
	 * 以URI的形式获取原始图片URI
	 */
	private static final int SOURCE_URI = 2002;
	ClipImageLayout clipLayout = null;
	TextView sureText = null;
	/**
	 * A path relative to external storage for SOURCE_FILE, or a URI string for SOURCE_URI, taken
	 * from the originalUri extra; it is null when the extra is absent.
	 */
	private String originalUri = null;
	ProgressBar progressBar = null;
	Bitmap originalBitmap = null;
	/**
	 * Must be set before step 1011, which recycles it after downsampling, so it cannot be drawn
	 * afterwards.
	 */
	Bitmap clippedBitmap = null;
	private ApiClient networkHelper = null;
	Widget uploadResult = null;
	private ImageDiskCache imageCache = null;
	private String accessToken = null;
	private UserPrefs sessionStore = new UserPrefs();
	/**
	 * Stays -1 when the extra is missing, in which case step 1002 loads nothing and originalBitmap
	 * stays null.
	 */
	private int requestCode = -1;
	/**
	 * Set to false by runInBackground while a background step is running.
	 */
	Boolean finished = true;
	private BitmapSampler bitmapSampler = new BitmapSampler();

	String statusText = "正在加载";

	@SuppressLint("HandlerLeak")
	Handler handler = new CutImageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cut_image);
		readIntent();
		initViews();
		sureText.setText("正在读取图片……");
		// Loading starts before the listeners are bound; 1001 is the code posted if the load
		// throws.
		runInBackground(1002, 1001);
		bindListeners();
	}

	/**
	 * 读取传送过来的Intent的值
	 */
	private void readIntent() {
		Intent intent = getIntent();
		requestCode = intent.getIntExtra("requestCode", -1);
		originalUri = intent.getStringExtra("originalUri");
	}

	private void bindListeners() {
		sureText.setOnClickListener(new CutImageUploadClickListener(this));
	}

	private void initViews() {
		clipLayout = (ClipImageLayout) findViewById(R.id.cil);
		sureText = (TextView) findViewById(R.id.sure);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		networkHelper = new ApiClient(this);
		imageCache = new ImageDiskCache(this);
	}

	/**
	 * 在后台线程中执行步骤
	 */
	void runInBackground(int successWhat, int failWhat) {
		// Each call shows the progress bar and starts its own CutImageTask thread with the two
		// message codes.
		progressBar.setVisibility(ProgressBar.VISIBLE);
		finished = false;
		new Thread(new CutImageTask(this, successWhat, failWhat))
				.start();
	}

	/**
	 * 在后台线程中执行步骤
	 * 
	 * @throws Exception
	 */
	void runStep(int what) throws Exception {
		// The token is read again on every step, though only step 1011 uses it.
		accessToken = sessionStore.getAccessToken(this);
		Bitmap shrinkedBitmap = null;
		switch (what) {
		case 1002:
			switch (requestCode) {
			case SOURCE_FILE:
				// A decode that returns null leaves originalBitmap unchanged.
				Bitmap fileBitmap = BitmapFactory.decodeFile(Environment
						.getExternalStorageDirectory() + "/" + originalUri);
				if (fileBitmap != null) {
					originalBitmap = scaleBitmap(fileBitmap, 400);
					// The full-size source is recycled once the downsampled copy exists, so its
					// pixel memory is freed before the crop view uses the copy.
					fileBitmap.recycle();
				}
				break;
			case SOURCE_URI:
				Bitmap uriBitmap = MediaStore.Images.Media.getBitmap(
						getContentResolver(), Uri.parse(originalUri));
				if (uriBitmap != null) {
					originalBitmap = scaleBitmap(uriBitmap, 400);
					uriBitmap.recycle();
				}
				break;
			}
			break;
		case 1011:
			// The clipped bitmap is downsampled with 200 as the limit and then recycled. The
			// result is compressed at quality 100 and written to the cache file for key
			// expressman_user_head, replacing any earlier content because FileOutputStream
			// truncates the file.
			shrinkedBitmap = bitmapSampler.decodeSampled(clippedBitmap,
					200);
			clippedBitmap.recycle();
			InputStream is = StreamUtils.bitmapToStream(
					shrinkedBitmap, 100);
			File file = imageCache.fileFor("expressman_user_head");
			OutputStream os = new FileOutputStream(file);
			// The finally block closes the file even if copying fails, and the exception still
			// leaves runStep as a step failure.
			try {
				StreamUtils.copyStream(is, os);
			} finally {
				os.close();
			}
			// The access token is appended as a path segment of the upload URL.
			String uploadAvatarUrl = ApiConfig.uploadAvatarUrl + "/access_token/" + accessToken;
			uploadResult = networkHelper.uploadFile(uploadAvatarUrl, file);
			break;
		}
	}

	/**
	 * 显示错误提示框
	 * 
	 * @param error
	 *            提示文字
	 */
	@SuppressWarnings("deprecation")
	final void showErrorDialog(String error) {
		final Dialog dialog = new Dialog(this, R.style.myDialogStyle);
		dialog.show();
		dialog.getWindow().setContentView(R.layout.mydialog_one);
		TextView content = (TextView) dialog.getWindow().findViewById(
				R.id.md_tv1);
		TextView ok = (TextView) dialog.getWindow().findViewById(R.id.md_tv2);
		content.setText("\n" + error);
		ok.setOnClickListener(new CutImageDialogClickListener(this,dialog));
	}

	/**
	 * 根据指定的最小宽度或高度调整Bitmap大小
	 */
	private Bitmap scaleBitmap(Bitmap originBitmap, int reqLength) {
		// Re-encodes the bitmap to bytes, reads only its bounds, then chooses a power-of-two
		// inSampleSize and decodes again with it. The status messages are posted as the worker
		// moves through these stages.
		int scaleMultiple = 1;
		statusText = "加载图片至裁剪器（大概需要10秒）……";
		handler.sendMessage(handler.obtainMessage(1012));
		byte[] imageBytes = StreamUtils
				.bitmapToBytes(originBitmap);
		statusText = "读取图片信息……";
		handler.sendMessage(handler.obtainMessage(1012));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inJustDecodeBounds fills only outWidth and outHeight, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(imageBytes, 0,
				imageBytes.length, options);
		statusText = "图片显示调至最佳……";
		handler.sendMessage(handler.obtainMessage(1012));
		int w = options.outWidth;
		int h = options.outHeight;
		// Halving stops as soon as the next halving would put both sides below reqLength. For
		// 3000x2000 with 400: 1500x1000 gives a scale of 2, 750x500 gives 4, and 375x250 would be
		// below 400 on both sides, so it decodes at inSampleSize 4, about 750x500.
		while (true) {
			if (w / 2 < reqLength && h / 2 < reqLength) {
				break;
			}
			w /= 2;
			h /= 2;
			scaleMultiple *= 2;
		}
		// A fresh Options object drops inJustDecodeBounds, so this decode returns a real bitmap.
		options = new BitmapFactory.Options();
		options.inSampleSize = scaleMultiple;
		originBitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
				imageBytes.length, options);
		return originBitmap;
	}

}
