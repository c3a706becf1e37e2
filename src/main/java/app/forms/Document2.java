/*
 * Carries the order-prepare reply through three constructors that fill different subsets of the
 * fields; any field a constructor skips stays null.
 */
package app.forms;

import java.util.List;

/**
 * Order prepare / pickup time reply (ApiClient.getOrderPrepare / getRequiredTime).
 */
public class Document2 extends Widget {
	private String address;
	private String phone;
	private String toAddress;
	private String userIntegral;
	private String name;
	private List<Contact> times;
	private List<Contact> prices;
	private String dateInfo;
	private List<Contact> expressList;

	/**
	 * Full form: sets every field, including the price and express lists next to the time slots.
	 */
	public Document2(Boolean success, String message, String address, String phone,
			String toAddress, String userIntegral, String name, List<Contact> times,
			List<Contact> prices, String dateInfo, List<Contact> expressList) {
		super(message, success);
		this.address = address;
		this.phone = phone;
		this.toAddress = toAddress;
		this.userIntegral = userIntegral;
		this.name = name;
		this.times = times;
		this.prices = prices;
		this.dateInfo = dateInfo;
		this.expressList = expressList;
	}

	/**
	 * Shorter form: only address, phone, times and dateInfo are set; toAddress, userIntegral,
	 * name, prices and expressList stay null.
	 */
	public Document2(Boolean success, String message, String address, String phone,
			List<Contact> times, String dateInfo) {
		super(message, success);
		this.address = address;
		this.phone = phone;
		this.times = times;
		this.dateInfo = dateInfo;
	}

	/**
	 * Failure form with only status, login flag and message; success comes before loggedIn here,
	 * the reverse of the order in Widget's own constructor.
	 */
	public Document2(Boolean success, Boolean loggedIn, String message) {
		super(message, success, loggedIn);
	}
}
