/*
 * Wraps the nearby stores list; it has no getter and no login-flag constructor, so loggedIn always
 * starts true.
 */
package app.forms;

import java.util.List;

/**
 * Nearby stores reply (ApiClient.getNearbyStores).
 */
public class Session extends Widget {
	private List<Attachment> stores;

	public Session(Boolean success, List<Attachment> stores, String message) {
		super(message, success);
		this.stores = stores;
	}
}
