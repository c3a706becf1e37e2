/*
 * Small static helpers: a hex MD5 of a string, UTF-8 form encoding with and without a checked
 * exception, and a check whether a package is installed.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * 常用工具：MD5、URL编码、应用是否安装
 * 
 */
public class CommonUtils {

	/**
	 * 32位小写MD5（UTF-8）
	 */
	public static String md5(String text) {
		try {
			// MD5 and UTF-8 are required on every Java platform, so the catch below wraps a case
			// that does not normally occur.
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps negative bytes as two hex digits: byte -1 prints as ff,
				// not ffffffff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * URL编码（UTF-8）
	 */
	public static String urlEncode(String text) throws UnsupportedEncodingException {
		// URLEncoder does form encoding, so a space becomes + rather than %20.
		return URLEncoder.encode(text, "UTF-8");
	}

	/**
	 * 把中文等字符转为%XX形式（UTF-8），用在不能抛出异常的地方
	 */
	public static String encodeUnicodeToPercent(String text) {
		try {
			return urlEncode(text);
		} catch (UnsupportedEncodingException e) {
			// Falls back to the raw text, which happens only if UTF-8 were missing.
			return text;
		}
	}

	/**
	 * 指定包名的应用是否已安装
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Flag 0 asks only whether the package exists; the exception below is the
			// not-installed answer.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
