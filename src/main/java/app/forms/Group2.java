/*
 * Wraps the saved address list; the list is the only field with a getter.
 */
package app.forms;

import java.util.List;

/**
 * Address list reply (ApiClient.getAddressList).
 */
public class Group2 extends Widget {
	private List<Contact2> addressList;

	public Group2(String message, Boolean success, List<Contact2> addressList) {
		super(message, success);
		this.addressList = addressList;
	}

	/**
	 * Failure form: addressList stays null, so getAddressList returns null.
	 */
	public Group2(String message, Boolean success, Boolean loggedIn) {
		super(message, success, loggedIn);
	}

	public List<Contact2> getAddressList() {
		return addressList;
	}
}
