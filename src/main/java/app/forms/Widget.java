/*
 * Base for every reply: holds the message, success and login flag that the three getters read
 * back.
 */
package app.forms;

import java.io.Serializable;

/**
 * Plain reply: message, status and login flag; an order reply also carries the order id.
 */
public class Widget implements Serializable {
	private static final long serialVersionUID = 1L;
	private String message;
	private Boolean success;
	/**
	 * Defaults to true, so only the three-argument constructor can mark a reply as logged out.
	 */
	private Boolean loggedIn = true;
	private String orderId;

	public Widget(String message, Boolean success, Boolean loggedIn) {
		this.message = message;
		this.success = success;
		this.loggedIn = loggedIn;
	}

	public Widget(String message, Boolean success) {
		this.message = message;
		this.success = success;
	}

	/**
	 * Order-reply form: keeps orderId along with message and status, and leaves loggedIn at its
	 * default of true.
	 */
	public Widget(String unused, String orderId, String message, Boolean success) {
		this.orderId = orderId;
		this.message = message;
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public Boolean isSuccess() {
		return success;
	}

	public Boolean isLoggedIn() {
		return loggedIn;
	}
}
