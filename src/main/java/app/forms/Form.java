/*
 * Holds a courier's counters and identity; order counts stay strings and are never parsed here.
 */
package app.forms;

/**
 * Courier worker info reply (ApiClient.getWorkerInfo).
 */
public class Form extends Widget {
	private String dayOrderCount;
	private String monthOrderCount;
	private String totalOrderCount;
	private String uid;
	private String phone;
	private String sid;
	private String realName;
	private String inviteCode;
	private String isWorking;
	private Boolean openWallet;

	/**
	 * Message and success go to Widget in reversed order, message first, and loggedIn keeps
	 * Widget's default of true.
	 */
	public Form(Boolean success, String message, String dayOrderCount, String monthOrderCount,
			String totalOrderCount, String uid, String phone, String sid, String realName,
			String inviteCode, String isWorking, Boolean openWallet) {
		super(message, success);
		this.dayOrderCount = dayOrderCount;
		this.monthOrderCount = monthOrderCount;
		this.totalOrderCount = totalOrderCount;
		this.uid = uid;
		this.phone = phone;
		this.sid = sid;
		this.realName = realName;
		this.inviteCode = inviteCode;
		this.isWorking = isWorking;
		this.openWallet = openWallet;
	}

	/**
	 * Error form: only status, login flag and message are set, so every courier field stays null.
	 */
	public Form(Boolean success, Boolean loggedIn, String message) {
		super(message, success, loggedIn);
	}
}
