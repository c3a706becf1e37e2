/*
 * Reports a push message to Umeng as clicked through UTrack, using the application context.
 * PushMessageHandler posts one of these on the main thread for each custom message.
 */
package com.selravel.checkexpress.jpush;

import com.umeng.message.UTrack;

class TrackClickRunnable implements Runnable {
	final PushMessageHandler handler;

	TrackClickRunnable(PushMessageHandler messageHandler,
			final entity.PushMessage message) {
		this.handler = messageHandler;
		this.message = message;
	}

	private final entity.PushMessage message;

	@Override
	public void run() {
		UTrack.getInstance(handler.application.getApplicationContext())
				.trackMsgClick(message);
	}
}
