/*
 * Payment detail reply. The first constructor fills a successful reply, and the second builds a
 * failure that carries only the message and login flag. Widget takes the message before the
 * success flag.
 */
package app.forms;

/**
 * Order payment detail reply (ApiClient.getOrderDetail).
 */
public class Banner extends Widget {
	private String orderId;
	private String weight;
	private String price;
	private String integral;
	private String userIntegral;

	public Banner(Boolean success, String message, String orderId, String weight, String price,
			String integral, String userIntegral) {
		super(message, success);
		this.orderId = orderId;
		this.weight = weight;
		this.price = price;
		this.integral = integral;
		this.userIntegral = userIntegral;
	}

	public Banner(Boolean success, Boolean loggedIn, String message) {
		super(message, success, loggedIn);
	}
}
