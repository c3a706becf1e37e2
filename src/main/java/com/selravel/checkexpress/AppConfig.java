/*
 * Holds the app-wide compile-time DEBUG switch, which is fixed to true.
 */
package com.selravel.checkexpress;

/**
 * 应用程序配置
 * 
 */
public final class AppConfig {
	public static final boolean DEBUG = true;

}
