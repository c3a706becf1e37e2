// Stand-in for the Umeng feedback SDK's FeedbackAgent: c() syncs the user's feedback conversation,
// f() opens the feedback screen. Both are written to the log under tag "FeedbackAgent".
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void c() {
		Log.i("FeedbackAgent", "sync " + context.getPackageName());
	}

	public void f() {
		Log.i("FeedbackAgent", "open " + context.getPackageName());
	}
}
