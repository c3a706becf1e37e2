/*
 * Worker-thread body for WelcomeActivity.runInBackground: it runs one step, then posts successWhat
 * to the activity's handler, or failWhat if the step throws, so the result reaches WelcomeHandler
 * on the UI thread.
 */
package com.selravel.checkexpress;

/**
 * 启动界面后台任务处理逻辑
 * 
 */
class WelcomeTaskRunnable implements Runnable {
	final WelcomeActivity activity;

	WelcomeTaskRunnable(WelcomeActivity activity, int successWhat, int failWhat) {
		this.activity = activity;
		this.successWhat = successWhat;
		this.failWhat = failWhat;
	}

	private final int successWhat;
	private final int failWhat;

	public void run() {
		try {
			activity.runStep(successWhat);
			activity.handler.sendMessage(activity.handler
					.obtainMessage(successWhat));
		} catch (Exception e) {
			activity.handler.sendMessage(activity.handler
					.obtainMessage(failWhat));
		}
	}
}
