// Stand-in for the analytics SDK's event call: the event is written to the log under tag
// "EventTracker".
package analytics;

import android.content.Context;
import android.util.Log;

public class EventTracker {

	public static void trackEvent(Context context, String eventId, String label) {
		Log.i("EventTracker", eventId + " " + label);
	}
}
