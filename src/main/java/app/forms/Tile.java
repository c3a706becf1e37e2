/*
 * Holds payment parameters from the pay-info reply: the fee, partner and seller ids, trade number,
 * body and notify address, all kept as strings.
 */
package app.forms;

/**
 * Payment info reply (ApiClient.getPayInfo / postPayInfo).
 */
public class Tile extends Widget {
	private String totalFee;
	private String partner;
	private String sellerId;
	private String outTradeNo;
	private String body;
	private String notifyUrl;

	/**
	 * Fields are copied as given, with no check; the failure form below leaves them all null.
	 */
	public Tile(Boolean success, String message, String totalFee, String partner, String sellerId,
			String outTradeNo, String body, String notifyUrl) {
		super(message, success);
		this.totalFee = totalFee;
		this.partner = partner;
		this.sellerId = sellerId;
		this.outTradeNo = outTradeNo;
		this.body = body;
		this.notifyUrl = notifyUrl;
	}

	public Tile(Boolean success, Boolean loggedIn, String message) {
		super(message, success, loggedIn);
	}
}
