/*
 * Carries three parts, each read through its getter: one DefaultAddress, a list of Batch days each
 * with its time slots, and a list of Courier entries.
 */
package app.model;

import app.forms.Widget;

import java.util.List;

/**
 * 寄件页基础信息(ApiClient2.getAddressInfo):默认地址、上门日期与时间段、快递公司。
 */
public class AddressInfo extends Widget {
	private DefaultAddress defaultAddress;
	private List<Batch> batches;
	private List<Courier> couriers;

	public AddressInfo(Boolean success, String message, DefaultAddress defaultAddress,
			List<Batch> batches, List<Courier> couriers) {
		super(message, success);
		this.defaultAddress = defaultAddress;
		this.batches = batches;
		this.couriers = couriers;
	}

	/**
	 * Failure form: all three getters return null, so callers need a null check before iterating.
	 */
	public AddressInfo(Boolean success, Boolean loggedIn, String message) {
		super(message, success, loggedIn);
	}

	public DefaultAddress getDefaultAddress() {
		return defaultAddress;
	}

	public List<Batch> getBatches() {
		return batches;
	}

	public List<Courier> getCouriers() {
		return couriers;
	}
}
