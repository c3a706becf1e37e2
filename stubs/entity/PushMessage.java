// Stand-in for the push SDK's message entity: one pushed message as the app reads it
// (its extra key/value pairs, the notification builder id, title and text).
package entity;

import java.util.HashMap;
import java.util.Map;

public class PushMessage {
	public Map<String, String> extra = new HashMap<String, String>();
	public int builderId;
	public String title;
	public String text;
}
