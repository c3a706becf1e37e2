/*
 * A plain WebView subclass that has only the constructor used by layout inflation.
 */
package com.selravel.checkexpress.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 应用内网页显示用的WebView
 */
public class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
