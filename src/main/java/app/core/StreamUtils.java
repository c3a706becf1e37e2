/*
 * Reads streams into text or JSON and turns bitmaps into bytes or streams. readText copies the
 * whole stream into memory in 4 KB chunks and closes the input whether or not copying fails. It
 * then decodes the bytes as UTF-8, and both JSON readers build on it.
 */
package app.core;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流处理工具
 * 
 */
public class StreamUtils {

	/**
	 * 读取流的全部文本（UTF-8）并关闭流
	 */
	private static String readText(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			copyStream(is, bos);
		} finally {
			// Closed in finally so a failed read still releases the stream; callers must not read
			// it afterwards.
			is.close();
		}
		return bos.toString("UTF-8");
	}

	public static JSONObject readJsonObject(InputStream is) throws IOException, JSONException {
		return new JSONObject(readText(is));
	}

	public static JSONArray readJsonArray(InputStream is) throws IOException, JSONException {
		return new JSONArray(readText(is));
	}

	/**
	 * Leaves both streams open; only readText closes its input.
	 */
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		byte[] buffer = new byte[4096];
		int n;
		while ((n = is.read(buffer)) != -1) {
			os.write(buffer, 0, n);
		}
	}

	/**
	 * Bitmap转为PNG字节数组
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 is ignored for it.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		return bos.toByteArray();
	}

	/**
	 * Bitmap按指定质量压缩为JPEG输入流
	 */
	public static InputStream bitmapToStream(Bitmap bitmap, int quality) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		// The whole JPEG is held in memory, and closing the returned stream frees nothing.
		return new ByteArrayInputStream(bos.toByteArray());
	}
}
