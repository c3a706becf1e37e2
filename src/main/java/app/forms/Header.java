/*
 * Holds the payment submit reply with the free flag, the order id and the trade number; only
 * orderId has a getter.
 */
package app.forms;

/**
 * Payment / order submit reply (ApiClient.postPayment).
 */
public class Header extends Widget {
	private Boolean free;
	private String orderId;
	private String outTradeNo;

	public Header(Boolean success, Boolean free, String message, String orderId,
			String outTradeNo) {
		super(message, success);
		this.free = free;
		this.orderId = orderId;
		this.outTradeNo = outTradeNo;
	}

	public Header(Boolean success, Boolean loggedIn, String message) {
		super(message, success, loggedIn);
	}

	/**
	 * Returns this class's own orderId field, which is separate from the private orderId that
	 * Widget keeps.
	 */
	public String getOrderId() {
		return orderId;
	}
}
