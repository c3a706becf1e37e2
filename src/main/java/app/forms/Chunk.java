/*
 * Holds one order of the order list. Only the id, destination address and time have getters, the
 * three values OrderListAdapter shows. restTime is a long and requiredCourier an int, unlike the
 * string fields. The items list is stored as given.
 */
package app.forms;

import java.util.List;

/**
 * One order of the order list.
 */
public class Chunk {
	private String orderId;
	private String orderType;
	private String address;
	private String toAddress;
	private String time;
	private String weight;
	private String requiredTime;
	private String phone;
	private String remark;
	private long restTime;
	private int requiredCourier;
	private List<Part> items;

	public Chunk(String orderId, String orderType, String address, String toAddress, String time,
			String weight, String requiredTime, String phone, String remark, long restTime,
			int requiredCourier, List<Part> items) {
		this.orderId = orderId;
		this.orderType = orderType;
		this.address = address;
		this.toAddress = toAddress;
		this.time = time;
		this.weight = weight;
		this.requiredTime = requiredTime;
		this.phone = phone;
		this.remark = remark;
		this.restTime = restTime;
		this.requiredCourier = requiredCourier;
		this.items = items;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getToAddress() {
		return toAddress;
	}

	public String getTime() {
		return time;
	}
}
