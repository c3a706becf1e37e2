/*
 * Holds a wallet reply, with every money figure kept as the string it arrived as; message and
 * success are kept by Widget.
 */
package app.forms;

/**
 * Wallet info reply (ApiClient.getWalletInfo).
 */
public class Document extends Widget {
	private String freezeMoney;
	private String totalMoney;
	private String alipayId;
	private String realName;
	private String maxMoney;

	public Document(String message, String freezeMoney, String totalMoney, String alipayId,
			String realName, Boolean success, String maxMoney) {
		super(message, success);
		this.freezeMoney = freezeMoney;
		this.totalMoney = totalMoney;
		this.alipayId = alipayId;
		this.realName = realName;
		this.maxMoney = maxMoney;
	}

	/**
	 * Builds a reply with only message, success and login flag, so all five wallet fields stay
	 * null.
	 */
	public Document(String message, Boolean success, Boolean loggedIn) {
		super(message, success, loggedIn);
	}
}
