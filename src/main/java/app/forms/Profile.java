/*
 * Holds the seller info reply: sales count, identity, invite code, business and working state,
 * with no getters in this class.
 */
package app.forms;

/**
 * Seller info reply (ApiClient.getSellerInfo).
 */
public class Profile extends Widget {
	private String solds;
	private String uid;
	private String phone;
	private String sid;
	private String inviteCode;
	private String business;
	private String isWorking;
	private Boolean openWallet;

	/**
	 * Message and success are swapped when passed to Widget, and loggedIn keeps its default of
	 * true.
	 */
	public Profile(Boolean success, String message, String solds, String uid, String phone,
			String sid, String inviteCode, String business, String isWorking, Boolean openWallet) {
		super(message, success);
		this.solds = solds;
		this.uid = uid;
		this.phone = phone;
		this.sid = sid;
		this.inviteCode = inviteCode;
		this.business = business;
		this.isWorking = isWorking;
		this.openWallet = openWallet;
	}

	/**
	 * Failure form: every seller field stays null.
	 */
	public Profile(Boolean success, Boolean loggedIn, String message) {
		super(message, success, loggedIn);
	}
}
