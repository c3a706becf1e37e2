// Stand-in for the Umeng push SDK's UTrack (reports message statistics to the push service).
// The report is written to the log under tag "UTrack".
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class UTrack {
	private static UTrack instance;

	private UTrack() {
	}

	public static synchronized UTrack getInstance(Context context) {
		if (instance == null) {
			instance = new UTrack();
		}
		return instance;
	}

	public void trackMsgClick(entity.PushMessage message) {
		Log.i("UTrack", "click " + message.title + " " + message.extra);
	}
}
