/*
 * Holds one page of withdraw records, with a last-page flag and the total count kept as a string.
 */
package app.forms;

import java.util.List;

/**
 * Withdraw list reply (ApiClient.getWithdrawList).
 */
public class Group extends Widget {
	private Boolean lastPage;
	private String total;
	private List<Item> items;

	public Group(Boolean success, Boolean lastPage, String total, String message,
			List<Item> items) {
		super(message, success);
		this.lastPage = lastPage;
		this.total = total;
		this.items = items;
	}

	/**
	 * Error form without a login flag, so loggedIn stays true.
	 */
	public Group(Boolean success, String message) {
		super(message, success);
	}
}
