/*
 * Wraps one Report; in the failure form the order stays null, so getOrder() must be checked before
 * use.
 */
package app.model;

import app.forms.Widget;

/**
 * 订单详情接口结果(ApiClient2.getOrderDetail)。
 */
public class Envelope extends Widget {
	private Report order;

	public Envelope(Boolean success, String message, Report order) {
		super(message, success);
		this.order = order;
	}

	public Envelope(Boolean success, Boolean loggedIn, String message) {
		super(message, success, loggedIn);
	}

	public Report getOrder() {
		return order;
	}
}
