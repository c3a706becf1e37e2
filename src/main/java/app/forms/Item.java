/*
 * Plain record for one withdraw row; money and time stay strings as received, and the class has no
 * getters.
 */
package app.forms;

/**
 * One withdraw record.
 */
public class Item {
	private String orderType;
	private String userPhone;
	private String money;
	private String addTime;
	private String orderId;

	public Item(String orderType, String userPhone, String money, String addTime, String orderId) {
		this.orderType = orderType;
		this.userPhone = userPhone;
		this.money = money;
		this.addTime = addTime;
		this.orderId = orderId;
	}
}
